package com.dalmefen.feature.settings.screen.support

/**
 * Sealed, so a when over these actions must cover all three.
 */
sealed class SupportAction2 {

    object Back : SupportAction2()

    object Done : SupportAction2()

    class Toggle(
        enabled: Boolean,
    ) : SupportAction2()

}
