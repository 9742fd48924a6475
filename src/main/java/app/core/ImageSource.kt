/*
 * An image's origin as a URL, resource id or file, each nullable.
 */
package app.core

sealed class ImageSource {
    data class UrlSource(val url: String?) : ImageSource()

    data class ResourceSource(val resId: Int?) : ImageSource()

    data class FileSource(val file: java.io.File?) : ImageSource()
}
