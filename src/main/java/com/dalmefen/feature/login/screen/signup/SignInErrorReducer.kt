/*
 * Builds a state for failed sign-in: the constructor's Loaded state, keeping user name and
 * password, with the incorrect-credentials message on both the user name and password errors.
 */
package com.dalmefen.feature.login.screen.signup

import com.dalmefen.R
import com.dalmefen.feature.login.screen.signup.SignUpViewState.Loaded
import app.core.StringSource

class SignInErrorReducer(
    private val state: Loaded,
) : (SignUpViewState) -> SignUpViewState {
    override fun invoke(it: SignUpViewState): SignUpViewState = state.copy(
        userName = state.userName,
        password = state.password,
        userNameError =
        StringSource.Resource(R.string.signin_incorrect_credentials),
        passwordError =
        StringSource.Resource(R.string.signin_incorrect_credentials),
    )
}
