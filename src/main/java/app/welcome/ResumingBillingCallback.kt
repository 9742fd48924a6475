/*
 * Bridges three callback styles into one suspended coroutine: Play services Task completion,
 * Retrofit Call results and Billing SKU details each resume the wrapped continuation. A
 * continuation may be resumed only once, so each instance should be handed to a single callback
 * for a single result.
 */
package app.welcome

import com.android.billingclient.api.BillingResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class ResumingBillingCallback(
    private val continuation: CancellableContinuation<Any?>,
) : OnCompleteListener<Any?>, Callback<Any?>, SkuDetailsResponseListener {

    override fun onComplete(task: Task<Any?>) {
        // A failed task resumes with null rather than an exception, so callers see this failure
        // only as a null result.
        if (task.isSuccessful) {
            continuation.resume(task.result)
        } else {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // A non-2xx response becomes an HttpException thrown at the suspension point; a 2xx
        // response with no body resumes with null.
        if (response.isSuccessful) {
            continuation.resume(response.body())
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, list: List<SkuDetails>?) {
        if (billingResult.responseCode != 0 || list == null || list.isEmpty()) {
            TODO()
        }
        // This line is reached only with response code 0 and a non-empty list.
        continuation.resume(list)
    }
}
