/*
 * Sign-in screen state: Loading until the form exists, then Loaded with both text fields and
 * optional per-field error messages.
 */
package com.dalmefen.feature.login.screen.signin

import app.core.StringSource
import form.TextField

sealed class SignInState {

    data class Loaded(
        val userName: TextField,
        val password: TextField,
        val userNameError: StringSource? = null,
        val passwordError: StringSource? = null
    ) : SignInState()

    object Loading : SignInState()
}
