/*
 * Turns Zendesk's request-creation callback into the result of a suspended coroutine.
 * ZendeskClient.createRequest passes its continuation here. An error resumes it with FeedbackError
 * wrapping the response, and success resumes it with FeedbackSent, ignoring the returned Request.
 */
package zendesk

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import zendesk.support.Request

class CreateRequestCallback (private val continuation: CancellableContinuation<ZendeskClient.FeedbackResult>): ZendeskCallback<Request>() {

    override fun onError(error: ErrorResponse?) {
        continuation.resume(ZendeskClient.FeedbackResult.FeedbackError(error))
    }

    override fun onSuccess(serviceResponse: Request?) {
        continuation.resume(ZendeskClient.FeedbackResult.FeedbackSent)
    }
}
