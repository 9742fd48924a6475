package com.dalmefen.feature.settings.screen.support

import app.core.StringSource as UiText

/**
 * Sealed set of dialog states; each dialog builder casts to one subtype and throws
 * ClassCastException for any other.
 */
sealed class DialogState {

    object NoDialog : DialogState()

    object Closed : DialogState()

    object Dismissed : DialogState()

    object ConfirmedDialog : DialogState()

    class ButtonsDialog(
        val title: UiText,
        val body: UiText,
        val topButton: UiText,
        val bottomButton: UiText,
    ) : DialogState()

    class YesNoDialog(
        val header: UiText,
        val body: UiText,
        val yesButton: UiText,
        val noButton: UiText,
    ) : DialogState()

    class YesDialog(
        val header: UiText,
        val body: UiText,
        val yesButton: UiText,
    ) : DialogState()

    class MessageDialog(
        val message: UiText,
    ) : DialogState()

}
