// Stand-in for Google Play Billing (com.android.billingclient, a billing service that cannot be
// reached here). It connects at once, answers product queries from the store catalogue
// (stubs/store-catalogue), and answers every purchase UNPAID: the billing flow ends as cancelled
// by the user. Only test code can change that, by putting its own PurchaseAnswer in
// [BillingClient.purchaseAnswer].
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import stubs.catalogue.StoreCatalogue

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val FEATURE_NOT_SUPPORTED = -2
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    /** What a billing flow ends with: the result and purchases handed to PurchasesUpdatedListener. */
    fun interface PurchaseAnswer {
        fun answer(skuDetails: SkuDetails): Pair<BillingResult, List<Purchase>?>
    }

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        if (!isReady) return listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null)
        val details = StoreCatalogue.entries.filter { it.sku in params.skusList }
            .map { SkuDetails(it.sku, it.price, it.priceAmountMicros, params.skuType) }
        listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), details)
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val (result, purchases) = purchaseAnswer.answer(params.skuDetails)
        listener?.onPurchasesUpdated(result, purchases)
        return BillingResult(BillingResponseCode.OK)
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = this

        fun build() = BillingClient(listener)
    }

    companion object {
        /** Unpaid: the user cancelled. */
        val UNPAID = PurchaseAnswer { BillingResult(BillingResponseCode.USER_CANCELED, "Cancelled (billing stand-in)") to null }

        /** How billing flows end; stays [UNPAID] unless test code sets its own answer. */
        @JvmStatic
        var purchaseAnswer: PurchaseAnswer = UNPAID

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
