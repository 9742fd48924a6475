package com.dalmefen.feature.login.screen.signup

import androidx.lifecycle.viewModelScope
import app.core.StringSource
import app.models.SignInModel
import app.usecase.AuthenticateUseCase.AuthResult
import com.dalmefen.R
import kotlinx.coroutines.launch

/**
 * Authenticates and routes the result; HideProgress is always dispatched after the when, whichever
 * branch ran.
 */
suspend fun SignUpViewModel.signInWithCredentials(credentials: SignInModel) {
    when (val authResult: AuthResult = authenticateUseCase.execute(credentials)) {
        is AuthResult.Success -> {
            when (val state: SignUpViewState = viewState) {
                is SignUpViewState.Loaded -> {
                    // Success is handled in a new coroutine, so the HideProgress below may be
                    // dispatched before it completes.
                    viewModelScope.launch { handleSignInSuccess(authResult, state) }
                }
                else -> Unit
            }
        }
        is AuthResult.Error ->
            dispatchEvent(SignUpSideEffect.ShowSnackbar(StringSource.Resource(R.string.signup_common_error)))
        // Idle marks the form with a sign-in error, but only while the state is still Loaded.
        AuthResult.Idle -> {
            when (val state: SignUpViewState = viewState) {
                is SignUpViewState.Loaded -> {
                    reduce(
                        SignInErrorReducer(state)
                    )
                }
                else -> Unit
            }
        }
    }

    dispatchEvent(SignUpSideEffect.HideProgress)
}
