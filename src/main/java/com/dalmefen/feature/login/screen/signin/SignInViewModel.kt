/*
 * Turns sign-in actions into SignInState changes, effects and notices. The state starts as
 * Loading, and ViewCreatedAction builds an empty Loaded form. Each text change replaces its field
 * and clears that field's error. LoginClickAction snapshots the Loaded state, shows progress and
 * checks in a coroutine that both fields are non-empty. It then either writes per-field errors and
 * hides progress, or passes the current state to authenticateAndSignIn. Back and forgot-password
 * only emit effects.
 */
package com.dalmefen.feature.login.screen.signin

import com.dalmefen.R
import com.dalmefen.library.arch.BaseViewModel
import app.analytics.AnalyticsTarget
import app.analytics.EventTracker
import app.core.StringSource
import androidx.lifecycle.viewModelScope
import form.TextField
import validation.Validator
import validation.NotEmptyRule
import kotlinx.coroutines.launch
import app.di2.Session
import app.usecase.AuthenticateUseCase

/**
 * Reducer for the sign-in form. Validation and authentication both start from
 * LoginClickAction.
 */
class SignInViewModel(
    private val validator: Validator,
    internal val session: Session,
    private val analytics: EventTracker,
    internal val authenticateUseCase: AuthenticateUseCase,
) : BaseViewModel<SignInState, SignInAction, SignInNotice, SignInEffect>(SignInState.Loading) {

    /**
     * Only a Loaded form is cleared. While Loading nothing changes, so ViewCreatedAction can still
     * build the form later.
     */
    override fun onReset() {
        (viewState as? SignInState.Loaded)?.let {
            reduce {
                SignInState.Loaded(
                    userName = TextField("", null),
                    password = TextField("", null),
                    userNameError = null,
                    passwordError = null,
                )
            }
        }
    }

    fun handleAction(action: SignInAction) {
        when (action) {
            // Guarded on Loading, so a repeated ViewCreatedAction keeps whatever the user has
            // already typed.
            SignInAction.ViewCreatedAction -> {
                (viewState as? SignInState.Loading)?.let {
                    reduce {
                        SignInState.Loaded(
                            userName = TextField("", null),
                            password = TextField("", null),
                            userNameError = null,
                            passwordError = null,
                        )
                    }
                }
            }

            SignInAction.BackAction -> dispatchEffect(effect = SignInEffect.NavigateBack)

            // The tap is tracked first, and then the fixed password-request address is sent as an
            // OpenUrl effect.
            SignInAction.ForgotPasswordAction -> {
                analytics.trackTap(EventTracker.TapEvent.FORGET_PASSWORD)
                val url = "https://www.cardroom.example/password/request"
                dispatchEffect(effect = SignInEffect.OpenUrl(url = url))
            }

            SignInAction.LoginClickAction -> {
                // This event is sent before the state check, so it fires even while Loading. The
                // LOGIN tap below fires only for a Loaded form.
                analytics.tracker.track("af_click_email_login", null, AnalyticsTarget.AppsFlyer)

                // Validation runs on this snapshot, so text typed after the click is not checked
                // in this round.
                val state = viewState as? SignInState.Loaded ?: return

                analytics.trackTap(EventTracker.TapEvent.LOGIN)

                // Both notices go out synchronously, before the coroutine starts validating.
                dispatchNotice(notice = SignInNotice.ShowSystemBars)
                dispatchNotice(notice = SignInNotice.ShowProgress)

                viewModelScope.launch {
                    // Each value is paired with a tagged rule, so the returned errors can be
                    // mapped back to their field.
                    val validationResult = validator.validate(
                        Pair(state.userName.text, NotEmptyRule(USERNAME_NOT_EMPTY_ERROR_TAG)),
                        Pair(state.password.text, NotEmptyRule(PASSWORD_NOT_EMPTY_ERROR_TAG))
                    )

                    when (validationResult) {
                        is Validator.ValidationResult.Invalid -> {
                            // Both start as null, so a field that passed loses any old error. For
                            // example, userName "bob" with an empty password gives a null
                            // userNameError and a set passwordError.
                            var userNameError: StringSource? = null
                            var passwordError: StringSource? = null

                            validationResult.errors.forEach {
                                // Errors with any other tag are ignored.
                                when (it.tag()) {
                                    PASSWORD_NOT_EMPTY_ERROR_TAG -> passwordError =
                                        StringSource.Resource(resId = R.string.signup_error_empty_field)
                                    USERNAME_NOT_EMPTY_ERROR_TAG -> userNameError =
                                        StringSource.Resource(resId = R.string.signup_error_empty_field)
                                }
                            }

                            (viewState as? SignInState.Loaded)?.let { loaded ->
                                reduce {
                                    // Copies the current state rather than the snapshot, so text
                                    // typed during validation is kept.
                                    loaded.copy(
                                        userNameError = userNameError,
                                        passwordError = passwordError,
                                    )
                                }
                            }

                            // Progress is hidden only in this branch. The Valid branch dispatches
                            // no HideProgress itself.
                            dispatchNotice(notice = SignInNotice.HideProgress)
                        }
                        Validator.ValidationResult.Valid -> {
                            (viewState as? SignInState.Loaded)?.let { state ->
                                viewModelScope.launch {
                                    // The state read after validation is passed on, not the
                                    // snapshot taken at the click.
                                    authenticateAndSignIn(state)
                                }
                            }
                        }
                    }
                }
            }

            is SignInAction.UserNameChanged -> {
                (viewState as? SignInState.Loaded)?.let { state ->
                    reduce {
                        // A fresh TextField with a null second argument replaces the old one, and
                        // the field's error is dropped as soon as the user edits it.
                        state.copy(
                            userName = TextField(action.userName, null),
                            userNameError = null
                        )
                    }
                }
            }

            is SignInAction.PasswordChanged -> {
                (viewState as? SignInState.Loaded)?.let { state ->
                    reduce {
                        state.copy(
                            password = TextField(action.password, null),
                            passwordError = null,
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The two tags only need to differ from each other, because they are matched against error
         * tags in the Invalid branch.
         */
        private const val USERNAME_NOT_EMPTY_ERROR_TAG = "USERNAME_NOT_EMPTY_ERROR_TAG"
        private const val PASSWORD_NOT_EMPTY_ERROR_TAG = "PASSWORD_NOT_EMPTY_ERROR_TAG"
    }
}
