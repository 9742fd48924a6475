package inputcontent

import android.content.ClipDescription
import android.net.Uri
import android.os.Bundle

/**
 * Written from CallbackDispatcher's calls (there it serves AndroidX's commit-content listener of
 * an input connection): content an input method commits to a view.
 */
interface CommitContentListener {
    fun commitContent(content: InputContent, flags: Int, extras: Bundle?): Boolean
}

class InputContent(val impl: Impl) {
    interface Impl {
        val description: ClipDescription

        fun contentUri(): Uri

        fun linkUri(): Uri?

        fun requestPermission()

        /** The platform's InputContentInfo. */
        fun unwrap(): Any
    }
}
