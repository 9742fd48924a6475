/*
 * Registers a new account from the Loaded form and reacts to the use case's three outcomes. On
 * success it records the registration, saves a GDPR agreement when an installation id is
 * available, and starts sign-in in a separate coroutine. On validation failure it reduces field
 * errors and validity flags into the form, and on a general error it shows a snackbar. Both
 * failure branches hide progress here, while the success path leaves that to sign-in.
 */
package com.dalmefen.feature.login.screen.signup

import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.core.StringSource
import app.models.SignInModel
import app.models.SignUpModel
import app.usecase.SignUpUseCase
import com.dalmefen.R
import kotlinx.coroutines.launch

suspend fun SignUpViewModel.registerAndSignIn(state: SignUpViewState.Loaded) {
    // Login and email are trimmed but the password is sent as typed, so surrounding spaces stay
    // part of it.
    val model = SignUpModel(
        state.userName.value.trim(),
        state.email.value.trim(),
        state.marketingOptIn,
        state.password.value
    )
    val response = signUpUseCase.execute(model)
    when (response) {
        is SignUpUseCase.SignUpResult.SignUpSuccess -> {
            analytics.trackRegistration(EventTracker.AuthMethod.EMAIL)
            val credentials = SignInModel(
                model.login.trim(), model.password
            )
            val firebaseId = getFirebaseInstallationId()
            // Without an installation id the GDPR agreement is not saved, and sign-in still
            // proceeds.
            if (firebaseId != null) {
                saveGdprAgreementUseCase.saveGdprAgreement(
                    firebaseId,
                    response.signUpResponseModel.email
                )
            }
            when (val state = viewState) {
                is SignUpViewState.Loaded -> {
                    viewModelScope.launch { signInWithCredentials(credentials) }
                }
                else -> Unit
            }
        }
        is SignUpUseCase.SignUpResult.SignUpValidationError -> {
            val validation = response.validationResult

            reduce(
                FillFormFromAccount(
                    validation, state,
                    state.email.copy(isValid = validation.email.valid),
                    state.userName.copy(isValid = validation.login.valid),
                    state.password.copy(isValid = validation.password.valid)
                )
            )
            dispatchEvent(SignUpSideEffect.HideProgress)
        }
        is SignUpUseCase.SignUpResult.SignUpError -> {
            dispatchEvent(SignUpSideEffect.ShowSnackbar(StringSource.Resource(R.string.signup_common_error)))
            dispatchEvent(SignUpSideEffect.HideProgress)
        }
    }
}
