/*
 * Maps a sign-up validation response onto the form: each field's server messages are joined into
 * one raw error, and the supplied text fields, already flagged valid or not, replace those of the
 * Loaded state captured at construction.
 */
package com.dalmefen.feature.login.screen.signup

import app.core.StringSource
import app.models.SignUpValidationResponseModel
import form.TextField

class FillFormFromAccount(
    private val response: SignUpValidationResponseModel,
    private val state: SignUpViewState.Loaded,
    private val emailField: TextField,
    private val loginField: TextField,
    private val passwordField: TextField,
) : ((SignUpViewState) -> SignUpViewState) {
    override fun invoke(viewState: SignUpViewState): SignUpViewState {
        // Messages are newline-joined, e.g. ["taken", "too short"] gives "taken\ntoo short".
        val loginError = StringSource.Raw(response.login.errors.joinToString(separator = "\n"))
        val emailError = StringSource.Raw(response.email.errors.joinToString(separator = "\n"))
        val passwordError = StringSource.Raw(response.password.errors.joinToString(separator = "\n"))

        return state.copy(
            email = emailField,
            userName = loginField,
            password = passwordField,
            emailError = emailError,
            userNameError = loginError,
            passwordError = passwordError
        )

    }
}
