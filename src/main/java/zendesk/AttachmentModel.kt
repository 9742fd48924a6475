/*
 * One local file for upload; attachment and token get filled after a successful upload, and error
 * is set after a failed one.
 */
package zendesk

import java.io.File
import zendesk.support.Attachment

data class AttachmentModel(
        val id: String,
        val filename: String,
        val filenameSize: Long,
        val file: File,
        val error: Boolean,
        val attachment: Attachment?,
        val token: String?
)
