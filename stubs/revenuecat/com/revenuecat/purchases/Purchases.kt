// Stand-in for RevenueCat (com.revenuecat.purchases, a billing service that cannot be reached
// here). Offerings come from the store catalogue (stubs/store-catalogue), grouped by its offering
// column; every purchase answers UNPAID (cancelled by the user). Only test code can change that,
// by putting its own PurchaseAnswer in [Purchases.purchaseAnswer].
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import java.util.Date
import stubs.catalogue.StoreCatalogue

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    /** How a purchase ends: a transaction, or an error and whether the user cancelled. */
    fun interface PurchaseAnswer {
        fun answer(product: StoreProduct, appUserId: String): Result<StoreTransaction>
    }

    var appUserID: String = "\$RCAnonymousID:" + configuration.apiKey.hashCode().toUInt().toString(16)
        private set
    private val firstSeen = HashMap<String, Date>()

    fun logIn(newAppUserID: String, callback: LogInCallback) {
        val created = newAppUserID !in firstSeen
        firstSeen.getOrPut(newAppUserID) { Date() }
        appUserID = newAppUserID
        callback.onReceived(customerInfo(), created)
    }

    fun logOut() {
        appUserID = "\$RCAnonymousID:" + System.nanoTime().toString(16)
    }

    fun getOfferings(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
        val all = StoreCatalogue.entries.groupBy { it.offering }.mapValues { (name, entries) ->
            Offering(name, entries.map { Package(it.sku, StoreProduct(it.sku, Price(it.price, it.priceAmountMicros, "USD"))) })
        }
        onSuccess(Offerings(all["standard"], all))
    }

    fun purchase(
        params: PurchaseParams,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
    ) {
        purchaseAnswer.answer(params.product, appUserID).fold(
            onSuccess = { onSuccess(it, customerInfo()) },
            onFailure = {
                val error = it as? PurchasesException ?: PurchasesException(PurchasesError(PurchasesErrorCode.UnknownError, it.message))
                onError(error.error, error.error.code == PurchasesErrorCode.PurchaseCancelledError)
            },
        )
    }

    private fun customerInfo() = CustomerInfo(appUserID, firstSeen[appUserID])

    companion object {
        /** Unpaid: the user cancelled. */
        val UNPAID = PurchaseAnswer { _, _ ->
            Result.failure(PurchasesException(PurchasesError(PurchasesErrorCode.PurchaseCancelledError, "Cancelled (RevenueCat stand-in)")))
        }

        /** How purchases end; stays [UNPAID] unless test code sets its own answer. */
        @JvmStatic
        var purchaseAnswer: PurchaseAnswer = UNPAID

        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases has not been configured")

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases = Purchases(configuration).also { instance = it }
    }
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (Offerings) -> Unit) =
    getOfferings(onError, onSuccess)

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (PurchasesError, Boolean) -> Unit = { _, _ -> },
    onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
) = purchase(purchaseParams, onError, onSuccess)

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class PurchaseParams private constructor(val activity: Activity, val product: StoreProduct) {
    class Builder(private val activity: Activity, private val storeProduct: StoreProduct) {
        fun build() = PurchaseParams(activity, storeProduct)
    }
}

class Offerings(val current: Offering?, val all: Map<String, Offering>)

class Offering(val identifier: String, val availablePackages: List<Package>)

class Package(val identifier: String, val product: StoreProduct)

class CustomerInfo(val originalAppUserId: String, val originalPurchaseDate: Date?)

enum class PurchasesErrorCode(val code: Int) {
    UnknownError(0),
    PurchaseCancelledError(1),
    StoreProblemError(2),
    PurchaseNotAllowedError(3),
    PurchaseInvalidError(4),
    ProductNotAvailableForPurchaseError(5),
    NetworkError(10),
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = code.name
}

class PurchasesException(val error: PurchasesError) : Exception(error.underlyingErrorMessage ?: error.message)
