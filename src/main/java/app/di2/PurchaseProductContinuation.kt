/*
 * Runs one purchase attempt against a NativePurchaseSdk. It checks connectivity first, then opens
 * a billing session and chooses a result from the session status. Most statuses map straight to a
 * billing response code. Only the error-status branch queries SKU details and can go on to start
 * the purchase flow from the given activity.
 */
package app.di2

import android.app.Activity
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PurchaseProductContinuation(
    private val purchaseSdk: NativePurchaseSdk,
    private val activity: Activity
) {

    suspend operator fun invoke(productId: String): PurchaseResult {
        // Checking connectivity first means an offline device gets NoNetwork instead of a billing
        // error code, and no billing connection is attempted.
        if (!purchaseSdk.networkConnectivityManager.isNetworkAvailable()) {
            return PurchaseResult.NoNetwork
        }
        return when (purchaseSdk.connectToBillingService()) {
            is SessionStatus.Pending -> PurchaseResult.Error(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
            SessionStatus.LoggedOutStatus -> PurchaseResult.Error(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
            is SessionStatus.ErrorStatus -> {
                // Only SKUs whose id ends with "test" can be bought here
                val skuDetails = purchaseSdk.querySkuDetails().filter { it.sku.endsWith("test") }
                // If no SKU passes the filter, no purchase flow is launched and ITEM_UNAVAILABLE
                // is returned.
                if (skuDetails.isEmpty()) {
                    PurchaseResult.Error(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                } else {
                    // The purchase flow is launched on the IO dispatcher, and its PurchaseResult
                    // becomes the result of invoke.
                    withContext(Dispatchers.IO) {
                        purchaseSdk.launchPurchaseFlow(activity)
                    }
                }
            }
            SessionStatus.ExpiredStatus -> PurchaseResult.Error(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
        }
    }
}
