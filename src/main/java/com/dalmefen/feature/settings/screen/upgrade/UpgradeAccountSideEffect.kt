/*
 * One-shot effects for the upgrade screen: toggling progress or showing a text message.
 */
package com.dalmefen.feature.settings.screen.upgrade

import app.core.StringSource

sealed class UpgradeAccountSideEffect {
    object HideProgress : UpgradeAccountSideEffect()

    object ShowProgress : UpgradeAccountSideEffect()

    class ShowMessage(
        val message: StringSource,
    ) : UpgradeAccountSideEffect()
}
