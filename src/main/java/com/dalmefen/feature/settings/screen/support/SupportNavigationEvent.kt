package com.dalmefen.feature.settings.screen.support

/**
 * Sealed, so a when over these events must cover all three.
 */
sealed class SupportNavigationEvent {

    object OpenAppSettings : SupportNavigationEvent()

    object OpenGallery : SupportNavigationEvent()

    class NavigateUp(
        enabled: Boolean,
    ) : SupportNavigationEvent()

}
