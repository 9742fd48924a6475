package viewsupport

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat

/**
 * Written from CallbackDispatcher's calls (there it serves AndroidX's content receiving): content
 * offered to a view, and the view's window insets.
 */
class ReceivedContent(val clip: ClipData, val source: Int, val linkUri: Uri?, val extras: Bundle?) {
    class Builder(clip: ClipData, source: Int) {
        val impl = Impl(clip, source)
    }

    class Impl(private val clip: ClipData, private val source: Int) {
        private var linkUri: Uri? = null
        private var extras: Bundle? = null

        fun setLinkUri(uri: Uri?) {
            linkUri = uri
        }

        fun setExtras(extras: Bundle?) {
            this.extras = extras
        }

        fun build() = ReceivedContent(clip, source, linkUri, extras)
    }
}

interface ViewInsets {
    fun leftInset(): Int

    fun rightInset(): Int
}

object ViewSupport {
    /** Offers the content to the view's receivers; returns what they left, null when all was taken. */
    fun receiveContent(view: View, content: ReceivedContent): ReceivedContent? =
        ViewCompat.performReceiveContent(
            view,
            ContentInfoCompat.Builder(content.clip, content.source).setLinkUri(content.linkUri).setExtras(content.extras).build()
        )?.let { content }
}
