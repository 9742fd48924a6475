/*
 * Finishes a successful sign-in. It logs the session in with the EMAIL method and, if an
 * installation id is available, saves the GDPR agreement for that id and the user's email. It then
 * hides the keyboard and progress and navigates back with a result when upgrading, or to the
 * dashboard otherwise.
 */
package com.dalmefen.feature.login.screen.signup

import app.di2.AuthState
import com.dalmefen.feature.login.screen.signup.SignUpSideEffect.HideKeyboard
import com.dalmefen.feature.login.screen.signup.SignUpSideEffect.HideProgress
import com.dalmefen.feature.login.screen.signup.SignUpViewState.Loaded
import app.usecase.AuthenticateUseCase

suspend fun SignUpViewModel.handleSignInSuccess(
    success: AuthenticateUseCase.AuthResult.Success,
    loaded: Loaded,
) {
    session.login(success.accessModel, success.userModel, AuthState.LoginMethod.EMAIL)
    getFirebaseInstallationId()?.let { saveGdprAgreementUseCase.saveGdprAgreement(it, success.userModel.email) }
    submit(HideKeyboard, HideProgress)
    if (loaded.isUpgrade) {
        launchNavigationEvent(NavigationEvent.NavigateBackWithResult)
    } else {
        launchNavigationEvent(NavigationEvent.OpenDashboard)
    }
}
