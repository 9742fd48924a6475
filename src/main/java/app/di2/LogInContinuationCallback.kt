/*
 * Adapts RevenueCat's log-in callback to a suspended coroutine. Either outcome resumes the stored
 * continuation with an OfferingsResult, so one instance serves a single log-in call.
 */
package app.di2

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.LogInCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LogInContinuationCallback(
    private val continuation: CancellableContinuation<OfferingsResult>
) : LogInCallback {

    override fun onError(error: PurchasesError) {
        continuation.resume(OfferingsResult.Failure(error))
    }

    override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
        // The created flag is dropped, and only the original user id and purchase date are passed
        // on.
        continuation.resume(
            OfferingsResult.Success(
                customerInfo.originalAppUserId,
                customerInfo.originalPurchaseDate
            )
        )
    }
}
