package urls

import android.net.Uri

/**
 * Written from CallbackDispatcher's calls (there it serves the Facebook SDK's report handling): a
 * report link read from text, kept under its key until it is sent.
 */
class FacebookUrlParser(text: String?) {
    private val uri = Uri.parse(text.orEmpty())
    val host: String? get() = uri.host
    val path: String? get() = uri.path
    val key: String get() = uri.lastPathSegment.orEmpty()

    fun save() {
        saved[key] = toString()
    }

    override fun toString() = uri.toString()

    companion object {
        val saved = HashMap<String, String>()
    }
}
