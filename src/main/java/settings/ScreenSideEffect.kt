package settings

/**
 * Side effects of the settings container; it has none to send.
 */
sealed class ScreenSideEffect
