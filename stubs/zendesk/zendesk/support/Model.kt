// Stand-in for the Zendesk SDK (not served by the registry): the zendesk.support values that
// requests and uploads are made of.
package zendesk.support

class CreateRequest {
    var subject: String? = null
        private set
    var description: String? = null
        private set
    var attachments: List<String?> = emptyList()
        private set

    fun setSubject(subject: String?) { this.subject = subject }

    fun setDescription(description: String?) { this.description = description }

    fun setAttachments(attachments: List<String?>) { this.attachments = attachments }
}

class Request(
    val id: String,
    val subject: String?,
    val description: String?,
    val attachments: List<Attachment>,
    val comments: List<String>,
)

class RequestUpdates(private val updatedRequests: Set<String>) {
    fun hasUpdatedRequests(): Boolean = updatedRequests.isNotEmpty()
}

class Attachment(val id: Long, val fileName: String, val contentType: String, val size: Long, val contentUrl: String)

class UploadResponse(val token: String?, val attachment: Attachment?)
