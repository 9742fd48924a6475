/*
 * Error handler for a RevenueCat purchase. It resumes the waiting coroutine with Cancelled when
 * the user backed out, and otherwise with an Error carrying the SDK's numeric error code.
 */
package app.di2

import com.revenuecat.purchases.PurchasesError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PurchaseResultCallback(
    private val continuation: CancellableContinuation<PurchaseResult>
) : Function2<PurchasesError, Boolean, Unit> {
    override fun invoke(error: PurchasesError, userCancelled: Boolean) {
        val result = if (userCancelled) {
            PurchaseResult.Cancelled
        } else {
            PurchaseResult.Error(error.code.code)
        }
        continuation.resume(result)
    }
}
