/*
 * One-shot UI effects that the sign-up view model emits and SignUpFragment.handleSideEffect
 * carries out. Texts are StringSource values resolved only at display time, and ShowDialog holds
 * the five texts of a confirmation dialog.
 */
package com.dalmefen.feature.login.screen.signup

import app.core.StringSource

sealed class SignUpSideEffect {
    class ShowToast(val message: StringSource) : SignUpSideEffect()
    class ShowDialog(
        val header: StringSource,
        val body: StringSource,
        val footer: StringSource,
        val yesButton: StringSource,
        val noButton: StringSource
    ) : SignUpSideEffect()

    class ShowSnackbar(val message: StringSource) : SignUpSideEffect()
    object HideProgress : SignUpSideEffect()
    object ShowProgress : SignUpSideEffect()
    object HideKeyboard : SignUpSideEffect()
}
