/*
 * Upgrades the locally stored account into a registered one using the form's login, email and
 * password, then signs in with those credentials. It needs a Loaded state and a local user with
 * both provider and uid, and otherwise stops early, showing a snackbar in the latter case. On
 * success the session is logged out before sign-in starts in its own coroutine. Invalid data maps
 * server errors onto form fields, and any other error shows a snackbar.
 */
package com.dalmefen.feature.login.screen.signup

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTarget
import app.core.StringSource
import app.models.AuthInfoUpgradeModel
import app.models.SignInModel
import app.models.UserUpgradeRequestModel
import app.usecase.UpgradeUserAccountUseCase
import com.dalmefen.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

suspend fun SignUpViewModel.upgradeAccountAndSignIn() {
    val state = viewState
    // Any other state means there is no form to read, so nothing is sent.
    if (state !is SignUpViewState.Loaded) return

    // Both values come from the local user; if either is null the request cannot carry auth info.
    val (authProvider, authProviderAccountId) =
        session.loadLocalUser()?.provider to session.loadLocalUser()?.uid
    if (authProvider == null || authProviderAccountId == null) {
        launchSideEffects(
            SignUpSideEffect.ShowSnackbar(StringSource.Resource(R.string.signup_common_error)),
            SignUpSideEffect.HideProgress
        )
        return
    }

    val upgradeRequest = UserUpgradeRequestModel(
        login = state.userName.value.trim(),
        email = state.email.value.trim(),
        password = state.password.value,
        marketingOptIn = state.marketingOptIn,
        authInfo = AuthInfoUpgradeModel(authProvider, authProviderAccountId)
    )
    analytics.analyticsTools.trackEvent("af_sign_up_upgrade", null, AnalyticsTarget.AppsFlyer)
    when (val result = upgradeUserAccountUseCase.execute(upgradeRequest)) {
        is UpgradeUserAccountUseCase.UpgradeResult.Done -> {
            // The old session is cleared before signing in with the new credentials, which are
            // built from the form rather than from the upgrade response.
            session.logout()
            val credentials = SignInModel(
                login = state.userName.value.trim(),
                password = state.password.value
            )

            when (viewState) {
                is SignUpViewState.Loaded -> {
                    viewModelScope.launch { signInWithCredentials(credentials) }
                }
                else -> Unit
            }
        }
        is UpgradeUserAccountUseCase.UpgradeResult.InvalidDataProvided -> {
            // A null or empty error map falls to the generic snackbar instead of field errors.
            if (!result.errors.isNullOrEmpty()) {
                val (emailError, loginError, passwordError) = Triple(
                    Ref.ObjectRef<StringSource>(),
                    Ref.ObjectRef<StringSource>(),
                    Ref.ObjectRef<StringSource>()
                )

                // Keys are matched exactly and any other key is ignored, e.g. {"email": ["taken"],
                // "phone": ["x"]} sets only the email error to "taken".
                result.errors.forEach {
                    when (it.key) {
                        "email" -> emailError.element = StringSource.Raw(it.value.joinToString("\n"))
                        "login" -> loginError.element = StringSource.Raw(it.value.joinToString("\n"))
                        "password" -> passwordError.element = StringSource.Raw(it.value.joinToString("\n"))
                    }
                }

                when (val currentState = viewState) {
                    is SignUpViewState.Loaded -> {
                        reduce(
                            ShowFieldErrors(
                                currentState,
                                emailError,
                                loginError,
                                passwordError
                            )
                        )
                    }
                    else -> Unit
                }
            } else {
                dispatchEvent(SignUpSideEffect.ShowSnackbar(StringSource.Resource(R.string.signup_common_error)))
            }
            dispatchEvent(SignUpSideEffect.HideProgress)
            dispatchEvent(SignUpSideEffect.HideProgress)
        }
        is UpgradeUserAccountUseCase.UpgradeResult.Error -> {
            launchSideEffects(
                SignUpSideEffect.ShowSnackbar(StringSource.Resource(R.string.signup_common_error)),
                SignUpSideEffect.HideProgress
            )
        }
    }
}
