/*
 * Runs the sign-up screen. Views move from Idle to Loaded on ViewCreated, and field edits rewrite
 * Loaded through reduce. A sign-up click first asks for the GDPR status: agreed or not required
 * continues, and not agreed shows a consent dialog. Continuing tracks analytics, validates the
 * fields, and either registers or upgrades the account, or writes per-field errors back into the
 * state. One-off UI effects go through submit and screen changes through launchNavigationEvent.
 */
package com.dalmefen.feature.login.screen.signup

import androidx.lifecycle.viewModelScope
import app.di2.SessionManager
import com.google.firebase.installations.FirebaseInstallations
import com.dalmefen.R
import com.dalmefen.feature.login.screen.signup.SignUpSideEffect.HideKeyboard
import com.dalmefen.feature.login.screen.signup.SignUpSideEffect.ShowProgress
import com.dalmefen.feature.login.screen.signup.SignUpSideEffect.ShowDialog as ShowGdprDialog
import com.dalmefen.feature.login.screen.signup.SignUpSideEffect.HideProgress
import com.dalmefen.feature.login.screen.signup.SignUpViewState.Idle
import com.dalmefen.feature.login.screen.signup.SignUpViewState.Loaded
import com.dalmefen.library.arch.BaseViewModel
import app.core.StringSource
import form.InputField
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.analytics.EventTracker
import app.usecase.AuthenticateUseCase
import app.usecase.GdprAgreementChecker
import app.usecase.GdprAgreementChecker.GdprStatus
import app.usecase.GdprAgreementStore
import app.usecase.SignUpUseCase
import app.usecase.UpgradeUserAccountUseCase
import validation.Validator
import validation.Validator.ValidationResult.Invalid
import validation.Validator.ValidationResult.Valid
import validation.NotEmptyRule
import validation.RegexRule
import kotlin.coroutines.resume

/**
 * Dependencies are public vals so extension functions such as handleSignInSuccess can use session
 * and saveGdprAgreementUseCase.
 */
class SignUpViewModel(
    val validator: Validator,
    val session: SessionManager,
    val signUpUseCase: SignUpUseCase,
    val authenticateUseCase: AuthenticateUseCase,
    val upgradeUserAccountUseCase: UpgradeUserAccountUseCase,
    val analytics: EventTracker,
    val saveGdprAgreementUseCase: GdprAgreementStore,
    val getGdprAgreementUseCase: GdprAgreementChecker,
) : BaseViewModel<SignUpViewState, SignUpAction, SignUpSideEffect, NavigationEvent>(
    Idle,
) {

    /**
     * Only acts once Loaded. It rebuilds Loaded with empty inputs and the fixed null and true
     * defaults, carrying over only isUpgrade so an upgrade flow stays one after reset.
     */
    override fun onReset() {
        val loaded = viewState as? Loaded ?: return
        reduce {
            Loaded(
                InputField("", null),
                InputField("", null),
                InputField("", null),
                null,
                null,
                null,
                true,
                true,
                loaded.isUpgrade,
            )
        }
    }

    /**
     * Some branches change state or navigate at once, while sign-up click and marketing choice
     * start coroutines on viewModelScope. Field edits are ignored until the state is Loaded.
     */
    fun handleAction(action: SignUpAction) {
        when (action) {
            SignUpAction.PrivacyPolicyClick -> launchNavigationEvent(
                NavigationEvent.OpenUrl("https://www.cardroom.example/privacy"),
            )

            SignUpAction.SignUpClick -> viewModelScope.launch {
                // If no installation id can be fetched, no GDPR status is requested and the null
                // branch below shows the common error.
                val id = getFirebaseInstallationId()
                // The country comes from the stored local user, or is empty when there is none.
                // The email is trimmed from the current Loaded state, or is empty if the state is
                // not Loaded.
                val gdprStatus: GdprStatus? =
                    id?.let { getGdprAgreementUseCase.checkGdprStatus(session.loadLocalUser()?.profile?.country.orEmpty(), it, (viewState as? Loaded)?.email?.text?.trim().orEmpty()) }
                // Agreed and not required both go straight to continueSignUp. Not agreed only
                // shows the consent dialog and does not continue here.
                when (gdprStatus) {
                    GdprStatus.GdprAgreed -> continueSignUp()
                    GdprStatus.GdprNotAgreed -> submit(
                        ShowGdprDialog(
                            header = StringSource.Resource(R.string.welcome_gdpr_dialog_head),
                            body = StringSource.Resource(R.string.welcome_gdpr_dialog_body),
                            footer = StringSource.Resource(R.string.welcome_gdpr_dialog_privacy_policy),
                            yesButton = StringSource.Resource(R.string.welcome_gdpr_dialog_allow),
                            noButton = StringSource.Resource(R.string.welcome_gdpr_dialog_cancel),
                        ),
                    )

                    GdprStatus.GdprNotRequired -> continueSignUp()
                    null -> submit(SignUpSideEffect.ShowSnackbar(StringSource.Resource(R.string.signup_common_error)))
                }
            }

            is SignUpAction.EmailChanged -> {
                // Each edit replaces the field's text and clears its error, so a validation
                // message disappears as soon as the user types.
                val loaded = viewState as? Loaded ?: return
                reduce { loaded.copy(email = InputField(action.email, null), emailError = null) }
            }

            is SignUpAction.UserNameChanged -> {
                val loaded = viewState as? Loaded ?: return
                reduce {
                    loaded.copy(userName = InputField(action.userName, null), userNameError = null)
                }
            }

            is SignUpAction.PasswordChanged -> {
                val loaded = viewState as? Loaded ?: return
                reduce {
                    loaded.copy(password = InputField(action.password, null), passwordError = null)
                }
            }

            is SignUpAction.MarketingOptInChosen -> viewModelScope.launch {
                // Stores the opt-in choice, then continues sign-up, which reads the Loaded state
                // again itself.
                val loaded = viewState as? Loaded ?: return@launch
                reduce { loaded.copy(marketingOptIn = action.enabled) }
                continueSignUp()
            }

            SignUpAction.TermsClick -> {
                launchNavigationEvent(NavigationEvent.OpenUrl("https://www.cardroom.example/terms"))
            }

            SignUpAction.BackClick -> {
                launchNavigationEvent(NavigationEvent.NavigateBack)
            }

            SignUpAction.AlreadyRegisteredClick -> {
                analytics.trackTap(EventTracker.TapEvent.ALREADY_REGISTERED)
                launchNavigationEvent(NavigationEvent.NavigateToSignIn)
            }

            is SignUpAction.ViewCreated -> {
                (viewState as? Idle)?.let { reduce(SetLoadedState(action.isUpgrade)) }
            }
        }
    }

    private suspend fun signUp(state: Loaded) = registerAndSignIn(state)

    private suspend fun upgradeAccount() = upgradeAccountAndSignIn()

    /**
     * Reads the Loaded state once and validates that snapshot. The sign-up tap and sign-up event
     * are tracked before validation, so they are recorded even when the fields are invalid.
     */
    private fun continueSignUp() {
        val loaded = viewState as? Loaded ?: return
        analytics.trackTap(EventTracker.TapEvent.SIGN_UP)
        analytics.trackSignUp(EventTracker.AuthMethod.EMAIL)
        submit(HideKeyboard)
        submit(ShowProgress)

        viewModelScope.launch {
            // Each rule carries a tag string that the Invalid branch matches to pick the error
            // message. A tag here and its string in the when must stay identical, or that error is
            // silently dropped.
            val emailValidationRule = Pair(loaded.email.text, NotEmptyRule("EMAIL_NOT_EMPTY_ERROR_TAG"))
            val userNameValidationRule = Pair(loaded.userName.text, NotEmptyRule("USERNAME_NOT_EMPTY_ERROR_TAG"))
            val passwordValidationRule = Pair(loaded.password.text, NotEmptyRule("PASSWORD_NOT_EMPTY_ERROR_TAG"))
            val emailPatternRule = Pair(loaded.email.text, RegexRule("EMAIL_REGEX_ERROR_TAG"))

            // The three not-empty checks and the email pattern check are combined into one result.
            // Valid requires every rule to pass, and any failure gives Invalid with the failed
            // rules' errors.
            val validationResults = validator.validateAll(emailValidationRule, userNameValidationRule, passwordValidationRule).and(
                validator.validate(emailPatternRule),
            )
            when (validationResults) {
                Valid -> {
                    // isUpgrade decides between upgrading the current account and registering a
                    // new one. On this path progress stays visible; handleSignInSuccess hides it
                    // after a successful sign-in.
                    if (loaded.isUpgrade) {
                        upgradeAccount()
                    } else {
                        // Uses the current viewState rather than the validated snapshot, and stops
                        // without signing up if the state is no longer Loaded.
                        val loadedState = viewState as? Loaded ?: return@launch
                        signUp(loadedState)
                    }
                }

                is Invalid -> {
                    // All three start as null and are all written below, so a field that now
                    // passes loses any earlier error.
                    var emailError: StringSource? = null
                    var userNameError: StringSource? = null
                    var passwordError: StringSource? = null
                    // Errors are mapped by tag, and unknown tags are ignored. If both email tags
                    // appear, the later one in the list wins. For example, with user name and
                    // password filled and only the email pattern failing, emailError gets the
                    // pattern message and the other two become null.
                    validationResults.errors.forEach {
                        when (it.tag()) {
                            "EMAIL_NOT_EMPTY_ERROR_TAG" -> {
                                emailError = StringSource.Resource(R.string.signup_error_empty_field)
                            }

                            "EMAIL_REGEX_ERROR_TAG" -> {
                                emailError = StringSource.Resource(R.string.signup_error_email_pattern)
                            }

                            "USERNAME_NOT_EMPTY_ERROR_TAG" -> {
                                userNameError = StringSource.Resource(R.string.signup_error_empty_field)
                            }

                            "PASSWORD_NOT_EMPTY_ERROR_TAG" -> {
                                passwordError = StringSource.Resource(R.string.signup_error_empty_field)
                            }
                        }
                    }

                    (viewState as? Loaded)?.let { outState ->
                        reduce {
                            outState.copy(
                                emailError = emailError,
                                userNameError = userNameError,
                                passwordError = passwordError,
                            )
                        }
                    }

                    // Submitted even if the state was not Loaded and no errors were written, so
                    // the progress shown above is always hidden on the invalid path.
                    submit(HideProgress)
                }
            }
        }
    }

    /**
     * Suspends until the installation id task completes. A failed task yields null rather than
     * throwing, which callers treat as having no id.
     */
    suspend fun getFirebaseInstallationId(): String? {
        return suspendCancellableCoroutine { continuation ->
            FirebaseInstallations.getInstance()
                .id
                .addOnCompleteListener { task ->
                    val id = if (task.isSuccessful) task.result else null
                    // The completion listener resumes the coroutine exactly once, with either the
                    // id or null.
                    continuation.resume(id)
                }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
