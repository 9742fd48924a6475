/*
 * Wraps the callback-based Zendesk Support SDK in suspend functions, each resumed from inside its
 * SDK callback. sendFeedback drives the main path: uploadAttachments uploads, one after another,
 * each model still lacking an SDK attachment and sorts the outcome into an UploadResult.
 * sendFeedback then either creates a request carrying the attachment tokens or returns a
 * FeedbackResult naming what to resend. checkTicketsUpdates is separate and only reports whether
 * the device's requests changed.
 */
package zendesk

import android.app.Application
import com.dalmefen.library.common.zendesk.ZendeskRequestUpdateError
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import logging.ErrorLogger
import zendesk.support.CreateRequest
import zendesk.support.RequestUpdates
import zendesk.support.Support
import zendesk.support.UploadResponse

class ZendeskClient(val appContext: Application) {

    /**
     * NoAttachments means empty input, NoneUploaded means every pending upload failed,
     * PartialUpload holds the merged list after mixed results, and UploadedAttachments holds what
     * the request should carry.
     */
    sealed class UploadResult {
        object NoAttachments : UploadResult()
        object NoneUploaded : UploadResult()
        class PartialUpload(val attachments: List<AttachmentModel>) : UploadResult()
        class UploadedAttachments(val attachments: List<AttachmentModel>) : UploadResult()
    }

    /**
     * FeedbackSent and FeedbackError come from the request call, NoAttachmentsUploaded means no
     * upload succeeded, and FeedbackAttachments holds the merged list after a partial upload.
     */
    sealed class FeedbackResult {
        class FeedbackAttachments(val attachments: List<AttachmentModel>) : FeedbackResult()
        object NoAttachmentsUploaded : FeedbackResult()
        class FeedbackError(error: ErrorResponse?) : FeedbackResult()
        object FeedbackSent : FeedbackResult()
    }

    /**
     * Resolves true only when the SDK reports updated requests. A null response gives false, and
     * so does an error, which is logged first.
     */
    suspend fun checkTicketsUpdates() = suspendCancellableCoroutine<Boolean> { continuation ->
        ErrorLogger.logInfo("Zendesk test checkTicketsUpdates")
        Support.INSTANCE.provider()?.requestProvider()?.getUpdatesForDevice(object : ZendeskCallback<RequestUpdates>() {
            override fun onSuccess(serviceResponse: RequestUpdates?) {
                continuation.resume(serviceResponse?.hasUpdatedRequests() ?: false)
            }

            override fun onError(error: ErrorResponse?) {
                ErrorLogger.logException(ZendeskRequestUpdateError(error))
                continuation.resume(false)
            }
        })
    }

    suspend fun createRequest(subject: String, description: String, attachments: List<AttachmentModel>) =
            suspendCancellableCoroutine<FeedbackResult> { continuation ->
                val request = CreateRequest().apply {
                    setSubject(subject)
                    setDescription(description)
                    // Only upload tokens go into the request, not files, kept in list order.
                    setAttachments(attachments.map { it.token })
                }
                Support.INSTANCE.provider()?.requestProvider()?.createRequest(request, CreateRequestCallback(continuation))
            }

    /**
     * Always sends the file as image/png. It resolves with a success copy when both attachment and
     * token come back, with an error copy when either is missing, and with null on an SDK error.
     */
    suspend fun uploadAttachment(attachment: AttachmentModel) =
            suspendCancellableCoroutine<AttachmentModel?> { continuation ->
                Support.INSTANCE.provider()?.uploadProvider()?.uploadAttachment(attachment.file.name, attachment.file,
                        "image/png", object : ZendeskCallback<UploadResponse>() {
                    override fun onSuccess(serviceResponse: UploadResponse?) {
                        val resultAttachment = serviceResponse?.attachment
                        val token = serviceResponse?.token
                        continuation.resume(if (resultAttachment != null && token != null) {
                            attachment.copy(error = false, attachment = resultAttachment, token = token)
                        } else attachment.copy(error = true))
                    }

                    override fun onError(error: ErrorResponse?) {
                        continuation.resume(null)
                    }

                })
            }

    suspend fun sendFeedback(subject: String, description: String, attachments: List<AttachmentModel>): FeedbackResult =
        when (val uploadResult = uploadAttachments(attachments)) {
            is UploadResult.UploadedAttachments -> {
                // Set.add returns false for a repeated id, so only the first model per id is kept:
                // uploaded [a'] plus inputs [a, b] gives [a', b].
                val feedbackAttachments = HashSet<String>()
                // Freshly uploaded copies come first so they win over the originals with the same id
                val retryAttachments = (uploadResult.attachments + attachments)
                        .filter { feedbackAttachments.add(it.id) }
                createRequest(subject, description, retryAttachments)
            }
            UploadResult.NoneUploaded -> FeedbackResult.NoAttachmentsUploaded
            // Reached only for empty input, so the request goes out without attachments.
            UploadResult.NoAttachments -> createRequest(subject, description, emptyList())
            is UploadResult.PartialUpload -> FeedbackResult.FeedbackAttachments(uploadResult.attachments)
        }

    suspend fun uploadAttachments(attachments: List<AttachmentModel>): UploadResult {
        if (attachments.isEmpty()) return UploadResult.NoAttachments
        val uploadedAttachments = attachments
                .filter { it.attachment == null }
                .map { attachmentModel ->
                    val uploadResponse = uploadAttachment(attachmentModel)
                    // A null result and an error copy both lack an attachment, so both land in the
                    // error branch.
                    val resultAttachment = uploadResponse?.attachment
                    val token = uploadResponse?.token
                    if (resultAttachment != null && token != null) {
                        attachmentModel.copy(error = false, attachment = resultAttachment, token = token)
                    } else attachmentModel.copy(error = true)
                }
        return when {
            // Nothing was pending because every input already had an attachment, so all inputs
            // pass on as uploaded.
            uploadedAttachments.isEmpty() -> UploadResult.UploadedAttachments(attachments.filter { it.attachment != null })
            // Every pending upload failed; inputs uploaded earlier do not change this outcome.
            uploadedAttachments.all { it.attachment == null } -> UploadResult.NoneUploaded
            // Example: inputs [a already uploaded, b, c] with b and c succeeding gives [b', c'];
            // sendFeedback then adds a back.
            uploadedAttachments.all { it.attachment != null } -> UploadResult.UploadedAttachments(uploadedAttachments)
            // Originals uploaded before stay in the list, so a resend with the uploaded ones keeps them.
            else -> UploadResult.PartialUpload(attachments.map { original -> uploadedAttachments.find { it.id == original.id } ?: original })
        }
    }
}
