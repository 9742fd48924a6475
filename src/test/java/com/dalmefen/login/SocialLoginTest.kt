/*
 * Checks social sign-in end to end through the LoginScreens helper, with the Google and Facebook
 * SDK entry points replaced by fakes whose next result each test queues beforehand. A test sets
 * GoogleSignIn.nextAccount or nextErrorCode, or LoginManager.nextAccessToken, then drives the
 * screens with the private helpers. The helpers build on each other: sign in, then setUsername on
 * a first sign-in, then logOut. Each step waits for the view it needs, because screens and dialogs
 * appear asynchronously. The checks cover what the fake server stores, which of dashboard, toast
 * or snackbar appears, and whether the SDKs still hold a session.
 */
package com.dalmefen.login

import app.di2.AuthState.LoginMethod
import com.dalmefen.R
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {
    /**
     * Made anew in start before every test, so no screen state carries from one test to the next.
     */
    private lateinit var app: LoginScreens

    @Before
    fun start() {
        app = LoginScreens()
        // These queued results are set through the fakes' classes, not through app, so they
        // outlast a test; clearing them stops one test's account, token or error from reaching the
        // next.
        GoogleSignIn.nextAccount = null
        GoogleSignIn.nextErrorCode = null
        LoginManager.nextAccessToken = null
        LoginManager.nextError = null
    }

    private fun signInWithGoogle() {
        app.click(R.id.loginWithGoogleButton)
        // The button only starts the sign-in; returnFromGoogle delivers whatever GoogleSignIn has
        // queued, which is a cancellation when neither an account nor an error code is set.
        app.returnFromGoogle()
    }

    private fun signInWithFacebook() {
        app.click(R.id.loginWithFacebookButton)
        // Facebook has no separate return step here; idling lets the queued token, error or
        // cancellation reach the screen.
        app.idle(100)
    }

    /** Logs out from the profile page, which also signs out of the social services. */
    private fun logOut() {
        // Each later step waits for its view, since the settings page, the confirmation dialog and
        // the login screen all appear only after the looper runs; the final wait ends once the
        // Google button of the login screen is back.
        app.nav.navigate(R.id.navigation_settings)
        app.waitFor { app.view<android.view.View>(R.id.logoutButton) != null }
        app.click(R.id.logoutButton)
        app.waitFor { app.view<android.view.View>(R.id.yesButton) != null }
        app.click(R.id.yesButton)
        app.waitFor { app.view<android.view.View>(R.id.loginWithGoogleButton) != null }
    }

    private fun setUsername(name: String, consent: Boolean) {
        // Used only on a first sign-in, when the app asks for a username; after submitting, the
        // consent prompt is recognised by its header text before it is answered.
        app.waitFor { app.view<android.view.View>(R.id.submitButton) != null }
        app.type(R.id.usernameField, name)
        app.click(R.id.submitButton)
        app.waitFor { app.text(R.id.header) == app.string(R.string.received_this_prompt) }
        app.click(if (consent) R.id.yesButton else R.id.noButton)
    }

    @Test
    fun googleSignInSetsAUsernameWithConsentThenLogsStraightIn() {
        // The account carries an id, a token and an email; the token being non-null is what lets
        // the sign-in go past the empty-token check exercised below.
        GoogleSignIn.nextAccount = GoogleSignInAccount("g1", "google-token-gina", "gina@mail.example")
        signInWithGoogle()
        setUsername("gina", consent = true)
        app.waitFor { app.onDashboard && app.loggedInAs(LoginMethod.GOOGLE) }
        // A yes on the consent prompt is stored on the server account as marketingOptIn.
        assertTrue(app.server.account("gina") { it.marketingOptIn })

        logOut()
        assertNull(GoogleSignIn.getLastSignedInAccount(app.activity))
        // nextAccount is still queued, and the account already has a username, so this second
        // sign-in reaches the dashboard without setUsername.
        signInWithGoogle()
        app.waitFor { app.onDashboard && app.loggedInAs(LoginMethod.GOOGLE) }
    }

    @Test
    fun facebookSignInWithConsentDeclinedWarnsAndLogsIn() {
        LoginManager.nextAccessToken = AccessToken("facebook-token-fred", "fb1")
        signInWithFacebook()
        setUsername("fred", consent = false)
        app.waitFor { app.onDashboard && app.loggedInAs(LoginMethod.FACEBOOK) }
        // Declining consent still logs in but leaves this toast behind.
        assertEquals(app.string(R.string.marketing_consent_declined_body), app.toast)
        assertFalse(app.server.account("fred") { it.marketingOptIn })
        // The Facebook token stays in the SDK while logged in and is cleared only by logOut.
        assertNotNull(LoginManager.getInstance().currentAccessToken)
        logOut()
        assertNull(LoginManager.getInstance().currentAccessToken)
    }

    @Test
    fun cancelledFailedAndTokenlessSignInsShowTheirOwnMessages() {
        // Nothing is queued, so the fake reports a cancellation.
        signInWithGoogle()
        app.waitFor { app.snackbar == app.string(R.string.signup_google_login_canceled) }
        // Each message is let go before the next: one shown while another is up waits behind it,
        // held only weakly (a GC would drop it).
        app.waitFor { app.snackbar == null }
        // With an error code queued, the sign-in fails with the error message instead of the
        // cancellation message.
        GoogleSignIn.nextErrorCode = 12500
        signInWithGoogle()
        app.waitFor { app.snackbar == app.string(R.string.signup_google_login_error) }
        app.waitFor { app.snackbar == null }
        GoogleSignIn.nextErrorCode = null
        // A null token with an otherwise valid account yields its own empty-token message.
        GoogleSignIn.nextAccount = GoogleSignInAccount("g2", null, "nat@mail.example")
        signInWithGoogle()
        app.waitFor { app.snackbar == app.string(R.string.signup_google_empty_token) }
        app.waitFor { app.snackbar == null }
        // With no token or error queued, the Facebook fake also reports a cancellation, with
        // Facebook's own message.
        signInWithFacebook()
        app.waitFor { app.snackbar == app.string(R.string.signup_facebook_login_canceled) }
        // None of the four failed attempts reached the dashboard.
        assertFalse(app.onDashboard)
    }
}
