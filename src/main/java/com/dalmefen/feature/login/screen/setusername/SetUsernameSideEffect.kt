/*
 * One-time UI effects from the set-username flow, carried out in
 * SetUsernameFragment.handleSideEffect. Their texts stay StringSource values until they are shown.
 */
package com.dalmefen.feature.login.screen.setusername

import app.core.StringSource

internal sealed class SetUsernameSideEffect {
    class ShowToast(val message: StringSource) : SetUsernameSideEffect()
    class ShowSnackbar(val message: StringSource) : SetUsernameSideEffect()
    /**
     * The five texts for the confirmation dialog. The fragment passes the whole effect to
     * GdprDialogConfigurer.
     */
    class ShowDialog(
        val header: StringSource,
        val body: StringSource,
        val footer: StringSource,
        val yesButton: StringSource,
        val noButton: StringSource
    ) : SetUsernameSideEffect()

    object HideKeyboard : SetUsernameSideEffect()
    object ShowProgress : SetUsernameSideEffect()
    object HideProgress : SetUsernameSideEffect()
}
