/*
 * Runs a RevenueCat purchase as a suspend call: it checks connectivity, logs the user in through
 * the shared Purchases instance, and only after a successful login runs ProcessPurchaseCoroutine
 * on the IO dispatcher.
 */
package app.di2

import android.app.Activity
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun RevenueCatPurchaseSdk.purchaseProductCoroutine(
    userId: String,
    activity: Activity,
    productIdentifier: String,
    offerIdentifier: String
): PurchaseResult {
    // Returns before any SDK call when no network is reported.
    if (!this.networkConnectivityManager.isNetworkAvailable()) {
        return PurchaseResult.NoNetwork
    }
    
    // Suspends until LogInContinuationCallback resumes with an OfferingsResult; the wait itself is
    // cancellable.
    val result = suspendCancellableCoroutine<OfferingsResult> { continuation ->
        Purchases.sharedInstance.logIn(userId, LogInContinuationCallback(continuation))
    }
    
    return when (result) {
        is OfferingsResult.Success -> {
            withContext(Dispatchers.IO) {
                ProcessPurchaseCoroutine(
                    this@purchaseProductCoroutine,
                    offerIdentifier,
                    productIdentifier,
                    activity
                ).run()
            }
        }
        is OfferingsResult.Failure -> {
            // A failed login becomes Error carrying the nested error code value.
            PurchaseResult.Error(result.error.code.code)
        }
    }
}
