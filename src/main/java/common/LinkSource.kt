package common

/**
 * Where a link came from.
 */
enum class LinkSource {
    APP_LINK,
    SHORT_LINK,
}
