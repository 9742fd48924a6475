/*
 * Drives the social sign-up step that follows username entry. handleAction turns UI actions into
 * state changes through reduce, navigation through launchNavigationEvent and side effects through
 * dispatchEvent. SocialLoginRequested seeds a Loaded state with the provider name and token.
 * signUp looks up a GDPR agreement stored under the Firebase installation id and version "0", then
 * either shows the consent dialog or calls gdprHandling. beginGdprFlow reads the provider and
 * token from the Loaded state and signs in with Facebook or Google, and the Google path saves the
 * agreement on success.
 */
package com.dalmefen.feature.login.screen.setusername

import androidx.lifecycle.viewModelScope
import app.di2.AuthState
import app.di2.Session
import com.google.firebase.installations.FirebaseInstallations
import com.dalmefen.R
import com.dalmefen.library.arch.BaseViewModel
import form.TextField
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.core.StringSource
import app.analytics.EventTracker
import app.usecase.AuthenticateWithGoogleUseCase
import app.usecase.FacebookAuthenticator
import app.usecase.GdprAgreementChecker
import app.usecase.GdprAgreementStore
import validation.Validator
import kotlin.coroutines.resume

internal class SetUsernameViewModel(
    private val validator: Validator,
    internal val session: Session,
    private val authenticateWithGoogleUseCase: AuthenticateWithGoogleUseCase,
    private val authenticateWithFacebookUseCase: FacebookAuthenticator,
    private val analytics: EventTracker,
    private val saveGdprAgreementUseCase: GdprAgreementStore,
    internal val getGdprAgreementUseCase: GdprAgreementChecker,
) : BaseViewModel<SetUsernameState, SetUsernameAction, SetUsernameSideEffect, NavigationEvent>(
    SetUsernameState.Loading
) {

    companion object {
        /**
         * As a string this becomes "0". It is the agreement version that both lookups check, and
         * the Google success path saves the same "0" as the email argument.
         */
        const val defaultVersion = 0
    }

    /**
     * Only a Loaded state is cleared. Method and token become null as well, so a later
     * beginGdprFlow stops at its token check.
     */
    override fun onReset() {
        val viewState = viewState
        if (viewState is SetUsernameState.Loaded) {
            reduce {
                SetUsernameState.Loaded(
                    userName = TextField("", null),
                    userNameError = null,
                    method = null,
                    marketingOptIn = false,
                    accessToken = null,
                )
            }
        }
    }

    fun handleAction(action: SetUsernameAction) {
        when (action) {
            is SetUsernameAction.SocialLoginRequested -> {
                // Replaces whatever state exists, so a name typed earlier and any opt-in are reset
                // to empty and false.
                val credential = action.accessToken
                val provider = action.method

                reduce {
                    SetUsernameState.Loaded(
                        userName = TextField("", null),
                        userNameError = null,
                        method = provider,
                        marketingOptIn = false,
                        accessToken = credential,
                    )
                }
            }
            is SetUsernameAction.UserNameEntered -> {
                val currentState = viewState
                // Ignored while Loading; each keystroke also clears the previous validation error.
                if (currentState is SetUsernameState.Loaded) {
                    reduce {
                        currentState.copy(
                            userName = TextField(action.userName, null),
                            userNameError = null
                        )
                    }
                }
            }
            SetUsernameAction.TermsClicked -> {
                launchNavigationEvent(
                    NavigationEvent.OpenUrl("https://www.cardgames.example/terms")
                )
            }
            SetUsernameAction.SubmitClicked -> {
                // Submit: the user name is checked first, then signUp asks for consent.
                (viewState as? SetUsernameState.Loaded)?.let { viewModelScope.launch { continueSignUp(it) } }
            }
            is SetUsernameAction.MarketingConsentAnswered -> {
                val accepted = action.accepted
                // The consent dialog's answer (yes: true, no: false). Declining with no stored
                // agreement shows the declined warning; either answer goes on to sign in.
                viewModelScope.launch {
                    val firebaseId = getFirebaseInstallationId()
                    // Without an installation id the answer is dropped: no toast is shown and
                    // gdprConfirmation is not called.
                    if (firebaseId == null) return@launch

                    // Same version string that signUp checks, so both see the same stored
                    // agreement.
                    val agreementVersion = defaultVersion.toString()

                    val hasAgreement = getGdprAgreementUseCase.getGdprAgreement(
                        firebaseId,
                        agreementVersion
                    )
                    val agreementMissing = hasAgreement.not()
                    val shouldShowPrompt = (!accepted && agreementMissing)

                    if (shouldShowPrompt) {
                        dispatchEvent(
                            SetUsernameSideEffect.ShowToast(StringSource.Resource(R.string.marketing_consent_declined_body))
                        )
                    }
                    // gdprConfirmation runs after any toast, with the dialog's answer.
                    gdprConfirmation(accepted)
                }
            }
            is SetUsernameAction.PrivacyPolicyClicked -> {
                launchNavigationEvent(
                    NavigationEvent.OpenUrl("https://www.cardgames.example/privacy")
                )
            }
            SetUsernameAction.BackPressed -> {
                launchNavigationEvent(NavigationEvent.NavigateBack)
            }
        }
    }

    /**
     * Asks for marketing consent when no agreement is stored for this install, else checks GDPR.
     */
    internal suspend fun signUp(method: String, accessToken: String, marketingOptIn: Boolean) {
        // A failed id lookup ends signUp with neither the dialog nor gdprHandling.
        val firebaseId = getFirebaseInstallationId()
        if (firebaseId == null) {
            return
        }

        val agreementVersion = defaultVersion.toString()

        val hasAgreement = getGdprAgreementUseCase.getGdprAgreement(
            firebaseId,
            agreementVersion
        )
        val shouldShowPrompt = hasAgreement.not()

        if (shouldShowPrompt) {
            // HideKeyboard goes out before ShowDialog in one dispatch; GdprDialogConfigurer later
            // reads this ShowDialog's texts into the dialog arguments.
            dispatchEvent(
                SetUsernameSideEffect.HideKeyboard,
                SetUsernameSideEffect.ShowDialog(
                    header = StringSource.Resource(R.string.received_this_prompt),
                    body = StringSource.Resource(R.string.marketing_consent_body),
                    footer = StringSource.Resource(R.string.marketing_consent_footer),
                    yesButton = StringSource.Resource(R.string.marketing_consent_button_accept),
                    noButton = StringSource.Resource(R.string.marketing_consent_button_decline),
                )
            )
        } else {
            gdprHandling()
        }
    }

    /**
     * Needs a Loaded state for the user name; the opt-in flag is passed third, after the token and
     * the name.
     */
    private suspend fun signInWithGoogle(accessToken: String, checked: Boolean) {
        val viewState = viewState
        if (viewState !is SetUsernameState.Loaded) {
            return
        }
        when (val authResult = authenticateWithGoogleUseCase.authenticate(accessToken, viewState.userName.value, checked, true)) {
            is AuthenticateWithGoogleUseCase.AuthResult.AccessTokenOnly -> {
                // AccessTokenOnly and Error end the same way: progress is hidden and the Google
                // error snackbar is shown.
                dispatchEvent(
                    SetUsernameSideEffect.HideProgress,
                    SetUsernameSideEffect.ShowSnackbar(StringSource.Resource(R.string.signup_google_login_error))
                )
            }
            is AuthenticateWithGoogleUseCase.AuthResult.Error -> {
                dispatchEvent(
                    SetUsernameSideEffect.HideProgress,
                    SetUsernameSideEffect.ShowSnackbar(StringSource.Resource(R.string.signup_google_login_error))
                )
            }
            is AuthenticateWithGoogleUseCase.AuthResult.Success -> {
                analytics.trackRegistration(EventTracker.AuthMethod.GOOGLE)
                // The session login comes before the agreement save and the dashboard navigation.
                session.login(
                    authResult.accessModel,
                    authResult.userModel,
                    AuthState.LoginMethod.GOOGLE
                )

                // If the id lookup fails here, the agreement is not saved, but the flow still
                // hides progress and navigates.
                getFirebaseInstallationId()?.let { firebaseId ->
                    saveGdprAgreementUseCase.saveGdprAgreement(
                        id = firebaseId,
                        email = defaultVersion.toString()
                    )
                }

                dispatchEvent(
                    SetUsernameSideEffect.HideKeyboard,
                    SetUsernameSideEffect.HideProgress
                )
                // Navigation comes last, after the keyboard and progress are hidden.
                launchNavigationEvent(NavigationEvent.NavigateToDashboard)
            }
        }
    }

    private suspend fun signInWithFacebook(
        accessToken: String,
        checked: Boolean,
    ) {
        val viewState = viewState
        if (viewState !is SetUsernameState.Loaded) {
            return
        }
        // Unlike the Google call, the opt-in flag goes fourth here, after true.
        when (val authResult = authenticateWithFacebookUseCase.authenticate(accessToken, viewState.userName.value, true, checked)) {
            is FacebookAuthenticator.AuthOutcome.Success -> {
                analytics.trackRegistration(EventTracker.AuthMethod.FACEBOOK)
                session.login(
                    authResult.accessModel,
                    authResult.userModel,
                    AuthState.LoginMethod.FACEBOOK
                )
                launchNavigationEvent(NavigationEvent.NavigateToDashboard)
            }
            is FacebookAuthenticator.AuthOutcome.Error -> {
                // Error and AuthIncomplete both hide progress and show the Facebook error
                // snackbar.
                dispatchEvent(
                    SetUsernameSideEffect.HideProgress,
                    SetUsernameSideEffect.ShowSnackbar(StringSource.Resource(R.string.signup_facebook_login_error))
                )
            }
            is FacebookAuthenticator.AuthOutcome.AuthIncomplete -> {
                dispatchEvent(
                    SetUsernameSideEffect.HideProgress,
                    SetUsernameSideEffect.ShowSnackbar(StringSource.Resource(R.string.signup_facebook_login_error))
                )
            }
        }
    }

    /**
     * Turns the installation-id Task callback into a suspension. Success resumes with the id, and
     * failure resumes with null instead of throwing, so callers branch on null.
     */
    internal suspend fun getFirebaseInstallationId(): String? {
        return suspendCancellableCoroutine { cont ->
            FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    cont.resume(task.result)
                } else {
                    cont.resume(null)
                }
            }
        }
    }

    /**
     * Acts only on a Loaded state. HideKeyboard and ShowProgress are sent before the coroutine
     * starts, so progress shows even if sign-in is then skipped.
     */
    fun beginGdprFlow() {
        val viewState = viewState
        if (viewState is SetUsernameState.Loaded) {
            sendEvent(SetUsernameSideEffect.HideKeyboard)
            sendEvent(SetUsernameSideEffect.ShowProgress)

            viewModelScope.launch {
                // Opt-in, provider and token come from the state captured at the call, while the
                // sign-in methods read viewState again for the user name.
                val marketingOptIn = viewState.marketingOptIn

                // The method arrives in lower case ("google", "facebook").
                val socialLoginProvider = viewState.method?.let { SocialLoginProvider.valueOf(it.uppercase()) }
                val accessToken = viewState.accessToken ?: return@launch

                when (socialLoginProvider) {
                    SocialLoginProvider.FACEBOOK -> signInWithFacebook(
                        accessToken,
                        marketingOptIn
                    )
                    SocialLoginProvider.GOOGLE -> signInWithGoogle(
                        accessToken,
                        marketingOptIn
                    )
                    // With no provider, no sign-in call is made.
                    null -> Unit
                }
            }
        }
    }
}
