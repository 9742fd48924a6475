/*
 * Runs one sign-in attempt from a loaded sign-in state. It authenticates the trimmed user name and
 * the unchanged password, then turns the result into screen notices, a navigation effect or a
 * reducer update. Success starts the post-sign-in handling and navigates home, an error shows a
 * message chosen by its kind, and Idle marks the credentials as incorrect.
 */
package com.dalmefen.feature.login.screen.signin

import androidx.lifecycle.viewModelScope
import com.dalmefen.R
import com.dalmefen.library.arch.dispatchEvent
import com.dalmefen.library.arch.withReducer
import app.core.StringSource
import kotlinx.coroutines.launch
import app.models.SignInModel
import app.signin.handleSignInSuccess
import app.auth.Result
import app.usecase.AuthenticateUseCase

internal suspend fun SignInViewModel.authenticateAndSignIn(event: SignInState.Loaded) {
    // Only the user name is trimmed, so a password with leading or trailing spaces is sent exactly
    // as typed.
    val authResult = authenticateUseCase.execute(
        SignInModel(event.userName.value.trim(), event.password.value)
    )

    if (authResult is AuthenticateUseCase.AuthResult.Success) {
        // handleSignInSuccess runs in its own coroutine, so the notices and navigation below do
        // not wait for it to finish.
        viewModelScope.launch { handleSignInSuccess(authResult) }

        dispatchEvent(SignInNotice.ShowSystemBars)
        dispatchEvent(SignInNotice.HideProgress)
        launchNavigationEvent(SignInEffect.NavigateHome)
    } else if (authResult is AuthenticateUseCase.AuthResult.Error) {
        // No network has its own message.
        if (authResult.outputError is Result.InternetErrorResult) dispatchEvent(
            SignInNotice.ShowError(StringSource.Resource(R.string.connection_refused_error_title))
        ) else dispatchEvent(
            SignInNotice.ShowAlert(
                StringSource.Resource(R.string.signup_common_error),
                StringSource.Resource(R.string.signup_common_error)
            )
        )
    } else if (authResult == AuthenticateUseCase.AuthResult.Idle) {
        // The state is read again instead of reusing event, because it may have changed during the
        // suspending call; the reducer runs only while it is still Loaded.
        val state = getState()

        if (state is SignInState.Loaded) {
            withReducer(SetIncorrectCredentials(state))
        }
    }

    // HideProgress goes out on every outcome, which means a second time after success.
    dispatchEvent(SignInNotice.HideProgress)
}
