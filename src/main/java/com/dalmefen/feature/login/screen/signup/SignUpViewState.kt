/*
 * Describes the sign-up screen as Idle, which render ignores, or Loaded. Loaded holds each field's
 * text, validity and optional error, plus the button, opt-in and upgrade flags.
 */
package com.dalmefen.feature.login.screen.signup

import form.TextField
import app.core.StringSource

sealed class SignUpViewState {

    object Idle : SignUpViewState()

    data class Loaded(
        val email: TextField,
        val userName: TextField,
        val password: TextField,
        val emailError: StringSource?,
        val userNameError: StringSource?,
        val passwordError: StringSource?,
        val signUpButtonEnabled: Boolean,
        val marketingOptIn: Boolean,
        val isUpgrade: Boolean,
    ) : SignUpViewState()
}
