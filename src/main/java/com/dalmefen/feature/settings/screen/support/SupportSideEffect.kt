/*
 * Defines the one-off events the support screen's view model emits: argument-free signals are
 * objects, while dialogs and messages are classes holding StringSource texts (aliased UiText) that
 * are resolved against resources later.
 */
package com.dalmefen.feature.settings.screen.support

import app.core.StringSource as UiText

/**
 * Sealed set of side effects; each dialog builder casts to one subtype and throws
 * ClassCastException for any other.
 */
sealed class SupportSideEffect {

    object RequestPermissions : SupportSideEffect()

    object ShowProgress : SupportSideEffect()

    object HideProgress : SupportSideEffect()

    object ShowSystemBars : SupportSideEffect()

    /**
     * PermissionDialogBuilder reads this and wires a click only to the top button.
     */
    class ButtonsDialog(
        val title: UiText,
        val body: UiText,
        val topButton: UiText,
        val bottomButton: UiText,
    ) : SupportSideEffect()

    class YesNoDialog(
        val header: UiText,
        val body: UiText,
        val yesButton: UiText,
        val noButton: UiText,
    ) : SupportSideEffect()

    /**
     * A single-button notice; sendFeedbackTicket emits it right after HideProgress when a send
     * succeeds.
     */
    class YesDialog(
        val header: UiText,
        val body: UiText,
        val yesButton: UiText,
    ) : SupportSideEffect()

    class ShowMessage(
        val message: UiText,
    ) : SupportSideEffect()

}
