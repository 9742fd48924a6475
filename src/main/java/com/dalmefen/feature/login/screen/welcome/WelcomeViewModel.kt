/*
 * Runs the welcome screen: handleAction turns each WelcomeEvent into analytics calls, progress and
 * message side effects, navigation effects, or a sign-in attempt as a guest, with Facebook or with
 * Google. Facebook and Google clicks show progress and ask the UI to start the provider flow, and
 * the result comes back later as a result event. Successful provider tokens are handed, inside
 * viewModelScope, to processFacebookLogin or processGoogleLogin, which call the use case, store
 * the session and navigate. Guest sign-in fetches the Firebase installation id before
 * authenticating. Each failure branch shown hides progress and posts a single message.
 */
package com.dalmefen.feature.login.screen.welcome

import ab.Migrations
import androidx.lifecycle.viewModelScope
import com.google.firebase.installations.FirebaseInstallations
import com.dalmefen.R
import com.dalmefen.library.arch.BaseViewModel
import com.dalmefen.libraries.network.NetworkConnectivityManager
import app.analytics.EventTracker
import app.analytics.EventTracker.AuthMethod
import app.analytics.EventTracker.TapEvent
import app.core.StringSource
import app.social.SocialLoginResult.FacebookResult.FacebookCancelled
import app.social.SocialLoginResult.FacebookResult.FacebookEmptyResult
import app.social.SocialLoginResult.FacebookResult.FacebookError
import app.social.SocialLoginResult.FacebookResult.FacebookSuccess
import app.social.SocialLoginResult.GoogleResult.GoogleApiError
import app.social.SocialLoginResult.GoogleResult.GoogleCancelled
import app.social.SocialLoginResult.GoogleResult.GoogleMissingToken
import app.social.SocialLoginResult.GoogleResult.GoogleSignedOut
import app.social.SocialLoginResult.GoogleResult.GoogleSuccess
import app.social.SocialLoginResult.GoogleResult.GoogleUnknownError
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.di2.AuthState.LoginMethod
import app.di2.SessionManager
import logging.ErrorLogger
import app.usecase.AuthenticateGuestUseCase
import app.usecase.AuthenticateWithGoogleUseCase
import app.usecase.FacebookAuthenticator

/**
 * Starts in WelcomeViewState.Idle, and only NavigateToScene changes the state here. Everything
 * else goes out as side effects through dispatchEvent or launchSideEffects, or as navigation
 * through launchNavigationEvent.
 */
class WelcomeViewModel(
    private val authenticateGuestUseCase: AuthenticateGuestUseCase,
    internal val networkConnectivityManager: NetworkConnectivityManager,
    private val authenticateWithFacebookUseCase: FacebookAuthenticator,
    private val authenticateWithGoogleUseCase: AuthenticateWithGoogleUseCase,
    internal val session: SessionManager,
    internal val migrations: Migrations,
    private val analytics: EventTracker,
) :
    BaseViewModel<WelcomeViewState, WelcomeEvent, WelcomeSideEffect, WelcomeEffect>(
        WelcomeViewState.Idle
    ) {

    /**
     * Hands this instance to welcomeViewModelInit. In this class only the Retry event calls it.
     */
    private suspend fun init() = welcomeViewModelInit(this)

    /**
     * Runs on the caller's thread. Only the branches that suspend (retry, guest login and the two
     * token exchanges) launch a coroutine in viewModelScope, so that work is cancelled when the
     * view model is cleared.
     */
    fun handleAction(action: WelcomeEvent) {
        when (action) {
            WelcomeEvent.Retry -> viewModelScope.launch { init() }
            WelcomeEvent.BackPressed -> launchNavigationEvent(WelcomeEffect.FinishActivity)
            is WelcomeEvent.SetLoading -> {
                // The GUEST tap is tracked whether or not enabled is true, so SetLoading(false)
                // records the tap and does nothing else.
                analytics.trackTap(TapEvent.GUEST)
                if (action.enabled) {
                    // Progress is shown before the coroutine starts, and loginAsGuest hides it
                    // again on each of its exits.
                    dispatchEvent(WelcomeSideEffect.ShowProgress)
                    viewModelScope.launch {
                        loginAsGuest()
                    }
                }
            }
            is WelcomeEvent.NavigateToScene -> reduce { WelcomeViewState.Loaded(action.sceneId) }
            is WelcomeEvent.FacebookLoginResult -> {
                // The when covers the four Facebook result types, and each branch except success
                // ends the progress started by LoginWithFacebookClick.
                when (val result = action.result) {
                    is FacebookError -> {
                        // The full stack trace is logged as text before the user sees the generic
                        // Facebook error.
                        ErrorLogger.logError(result.error.stackTraceToString())
                        launchSideEffects(
                            WelcomeSideEffect.HideProgress,
                            WelcomeSideEffect.SingleMessage(
                                StringSource.Resource(R.string.signup_facebook_login_error)
                            )
                        )
                    }
                    FacebookCancelled -> launchSideEffects(
                        WelcomeSideEffect.HideProgress,
                        WelcomeSideEffect.SingleMessage(
                            StringSource.Resource(R.string.signup_facebook_login_canceled)
                        )
                    )
                    FacebookEmptyResult -> launchSideEffects(
                        WelcomeSideEffect.HideProgress,
                        WelcomeSideEffect.SingleMessage(
                            StringSource.Resource(R.string.signup_facebook_logout)
                        )
                    )
                    is FacebookSuccess -> viewModelScope.launch {
                        // Progress stays visible here, because processFacebookLogin is the one
                        // that hides it.
                        processFacebookLogin(result.token)
                    }
                }
            }
            is WelcomeEvent.GoogleLoginResult -> {
                when (val result = action.result) {
                    // GoogleSignedOut and GoogleUnknownError both end with the same
                    // signup_google_logout message.
                    GoogleSignedOut -> launchSideEffects(
                        WelcomeSideEffect.HideProgress,
                        WelcomeSideEffect.SingleMessage(
                            StringSource.Resource(R.string.signup_google_logout)
                        )
                    )
                    is GoogleApiError -> {
                        // The error is wrapped in an IllegalAccessException so that it can go
                        // through ErrorLogger.logException.
                        ErrorLogger.logException(
                            IllegalAccessException(result.error.printStackTrace().toString())
                        )
                        launchSideEffects(
                            WelcomeSideEffect.HideProgress,
                            WelcomeSideEffect.SingleMessage(
                                StringSource.Resource(R.string.signup_google_login_error)
                            )
                        )
                    }
                    GoogleMissingToken -> launchSideEffects(
                        WelcomeSideEffect.HideProgress,
                        WelcomeSideEffect.SingleMessage(
                            StringSource.Resource(R.string.signup_google_empty_token)
                        )
                    )
                    is GoogleUnknownError -> launchSideEffects(
                        WelcomeSideEffect.HideProgress,
                        WelcomeSideEffect.SingleMessage(
                            StringSource.Resource(R.string.signup_google_logout)
                        )
                    )
                    is GoogleSuccess -> {
                        viewModelScope.launch {
                            // As with Facebook, progress stays up until processGoogleLogin hides
                            // it.
                            processGoogleLogin(result.token)
                        }
                    }
                    GoogleCancelled -> launchSideEffects(
                        WelcomeSideEffect.HideProgress,
                        WelcomeSideEffect.SingleMessage(
                            StringSource.Resource(R.string.signup_google_login_canceled)
                        )
                    )
                }
            }
            // ShowProgress is sent before StartFacebookLogin, so the spinner covers the whole
            // provider flow until a FacebookLoginResult arrives.
            WelcomeEvent.LoginWithFacebookClick -> {
                analytics.trackTap(TapEvent.FACEBOOK)
                analytics.trackSignUp(AuthMethod.FACEBOOK)
                dispatchEvent(WelcomeSideEffect.ShowProgress)
                dispatchEvent(WelcomeSideEffect.StartFacebookLogin)
            }
            // Only the sign-up is tracked here. The GUEST tap is tracked later under SetLoading,
            // and no progress is shown while the dialog is open.
            WelcomeEvent.LoginAsGuestClick -> {
                analytics.trackSignUp(AuthMethod.GUEST)
                dispatchEvent(
                    WelcomeSideEffect.YesNoDialog(
                        header = StringSource.Resource(R.string.welcome_login_as_guest_dialog_header),
                        body = StringSource.Resource(R.string.welcome_login_as_guest_dialog_body),
                        yesButton = StringSource.Resource(R.string.welcome_login_as_guest_dialog_continue),
                        noButton = StringSource.Resource(R.string.welcome_login_as_guest_dialog_back)
                    )
                )
            }
            // Only tracks the tap and swaps dialogs. The Google result comes back later as
            // GoogleLoginResult.
            WelcomeEvent.LoginWithGoogleClick -> {
                analytics.trackTap(TapEvent.GOOGLE)
                analytics.trackSignUp(AuthMethod.GOOGLE)
                // Same order as the Facebook click, so progress is up before the Google flow
                // starts.
                dispatchEvent(WelcomeSideEffect.ShowProgress)
                dispatchEvent(WelcomeSideEffect.StartGoogleLogin)
            }
            // The two account buttons only track a tap and navigate. They do not track a sign-up
            // and do not show progress.
            WelcomeEvent.LoginWithAccountClick -> {
                analytics.trackTap(TapEvent.LOGIN_REPLAY)
                launchNavigationEvent(WelcomeEffect.OpenSignIn)
            }
            WelcomeEvent.SignUpWithAccountClick -> {
                analytics.trackTap(TapEvent.SIGN_UP_REPLAY)
                launchNavigationEvent(WelcomeEffect.OpenSignUp)
            }
        }
    }

    /**
     * Bridges the Firebase installation id task into a suspend call that resumes with the id, or
     * with null when the task fails. It then registers the guest, and every exit hides the
     * progress shown by SetLoading.
     */
    internal suspend fun loginAsGuest() {
        // The Firebase installation id is used to register the guest.
        val deviceId = suspendCancellableCoroutine<String?> { task ->
            FirebaseInstallations.getInstance().id
                .addOnCompleteListener { task.resume(if (it.isSuccessful) it.result else null) }
        }
        // A missing id stops the flow with the common sign-up error, and authentication is never
        // attempted.
        when (deviceId) {
            null -> {
                launchSideEffects(
                    WelcomeSideEffect.HideProgress,
                    WelcomeSideEffect.SingleMessage(
                        StringSource.Resource(R.string.signup_common_error)
                    )
                )
                return
            }
            else -> {
                // The installation id is the only value passed, as clientOptionalApiKey.
                when (val result = authenticateGuestUseCase.execute(clientOptionalApiKey = deviceId)) {
                    is AuthenticateGuestUseCase.AuthResult.Error -> {
                        launchSideEffects(
                            WelcomeSideEffect.HideProgress,
                            WelcomeSideEffect.SingleMessage(
                                StringSource.Resource(R.string.signup_common_error)
                            )
                        )
                        return
                    }
                    is AuthenticateGuestUseCase.AuthResult.Success -> {
                        // Records whether the backend treated this guest as a first registration.
                        ErrorLogger.logInfo("Guest registered for the first time ${result.firstGuestRegistration}")
                        analytics.trackRegistration(AuthMethod.GUEST)
                        // The session is stored before navigation is launched, so the login is
                        // recorded before OpenDashboard is issued.
                        session.login(result.accessModel, result.userModel, LoginMethod.GUEST)
                        dispatchEvent(WelcomeSideEffect.HideProgress)
                        // firstGuestRegistration is forwarded to the dashboard, while both social
                        // paths always pass false.
                        launchNavigationEvent(WelcomeEffect.OpenDashboard(result.firstGuestRegistration))
                    }
                }
            }
        }
    }

    /**
     * Maps the Facebook authenticator's three outcomes. Success logs in and moves on to OpenDashboard.
     * Failure shows the Facebook error. Incomplete skips login and passes the access token on.
     */
    internal suspend fun processFacebookLogin(token: String) {
        val result = authenticateWithFacebookUseCase
            .authenticate(token, null, false, true)
        // Success calls session.login, AuthIncomplete does not, and Error leaves the user on this
        // screen.
        when (result) {
            is FacebookAuthenticator.AuthOutcome.Success -> {
                session.login(result.accessModel, result.userModel, LoginMethod.FACEBOOK)
                dispatchEvent(WelcomeSideEffect.HideProgress)
                launchNavigationEvent(WelcomeEffect.OpenDashboard(false))
            }
            is FacebookAuthenticator.AuthOutcome.Error -> {
                launchSideEffects(
                    WelcomeSideEffect.HideProgress,
                    WelcomeSideEffect.SingleMessage(
                        StringSource.Resource(R.string.signup_facebook_login_error)
                    )
                )
            }
            is FacebookAuthenticator.AuthOutcome.AuthIncomplete -> {
                // The literal "facebook" tells the LoginCredentials destination which provider
                // issued accessToken.
                dispatchEvent(WelcomeSideEffect.HideProgress)
                launchNavigationEvent(
                    WelcomeEffect.LoginCredentials(
                        "facebook",
                        result.accessToken
                    )
                )
            }
        }
    }

    /**
     * Follows processFacebookLogin for Google, with different flag arguments to authenticate. In
     * the Success branch, navigation is launched before HideProgress is dispatched.
     */
    internal suspend fun processGoogleLogin(token: String) {
        when (val result = authenticateWithGoogleUseCase.authenticate(token, null, true, false)) {
            is AuthenticateWithGoogleUseCase.AuthResult.Success -> {
                session.login(result.accessModel, result.userModel, LoginMethod.GOOGLE)
                launchNavigationEvent(WelcomeEffect.OpenDashboard(false))
                dispatchEvent(WelcomeSideEffect.HideProgress)
            }
            is AuthenticateWithGoogleUseCase.AuthResult.Error -> {
                // The use case's outputError is logged as a string inside an
                // IllegalAccessException before the Google error message is shown.
                ErrorLogger.logException(IllegalAccessException(result.outputError.toString()))
                launchSideEffects(
                    WelcomeSideEffect.HideProgress,
                    WelcomeSideEffect.SingleMessage(
                        StringSource.Resource(R.string.signup_google_login_error)
                    )
                )
            }
            is AuthenticateWithGoogleUseCase.AuthResult.AccessTokenOnly -> {
                // AccessTokenOnly is treated like Facebook's AuthIncomplete: there is no session
                // login, and navigation goes to LoginCredentials tagged "google".
                dispatchEvent(WelcomeSideEffect.HideProgress)
                launchNavigationEvent(
                    WelcomeEffect.LoginCredentials(
                        "google",
                        result.accessToken
                    )
                )
            }
        }
    }

}
