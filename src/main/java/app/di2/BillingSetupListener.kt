/*
 * Turns the billing client's connection callbacks into the result of a suspended coroutine.
 * NativePurchaseSdk.connectToBillingService passes its continuation here, and the first callback
 * resumes it with a SessionStatus.
 */
package app.di2

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class BillingSetupListener(
	private val continuation: CancellableContinuation<SessionStatus>
) : BillingClientStateListener {
	override fun onBillingServiceDisconnected() {
		// A disconnect can arrive after the setup result has already resumed the continuation
		if (!continuation.isActive) {
			return
		}
		val session = SessionStatus.Pending(-1)
		continuation.resume(session)
	}

	override fun onBillingSetupFinished(billingResult: BillingResult) {
		val response = billingResult.responseCode
		if (response == 0) {
			// Code zero resumes with ErrorStatus, which NativePurchaseSdk.getProducts treats as
			// the connected case before querying products.
			continuation.resume(SessionStatus.ErrorStatus)
		} else {
			// This path has no isActive check, so it relies on being the first resume of the
			// continuation.
			continuation.resume(
				SessionStatus.Pending(response)
			)
		}
	}
}
