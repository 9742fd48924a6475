package app.core

/**
 * Every case allows null, and the loader passes the value through unchanged.
 */
sealed class ImageSource {
    data class Url(val url: String?) : ImageSource()

    data class Resource(val drawableResId: Int?) : ImageSource()

    data class File(val file: java.io.File?) : ImageSource()
}
