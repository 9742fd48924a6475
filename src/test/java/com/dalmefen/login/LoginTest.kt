/*
 * UI tests of the login area, run through a fresh LoginScreens for each test: guest login behind a
 * confirmation dialog, email sign-in with field and credential errors, a stopped server, and
 * sign-up with or without the GDPR dialog. They also cover server field errors, a failed
 * installation id, a stored agreement and the upgrade of a guest. gdprRequired swaps the
 * CountryCheck that Koin hands out, so a test chooses whether consent is asked. Each test starts
 * its own activity and server; stop() clears the FirebaseInstallations failure that one test sets.
 */
package com.dalmefen.login

import android.content.Intent
import androidx.core.net.toUri
import app.di2.AuthState.LoggedIn
import app.di2.AuthState.LoginMethod
import app.usecase.GdprAgreementChecker
import com.dalmefen.R
import geo.country.AlwaysAcceptCountryCheck
import geo.country.CountryCheck
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var app: LoginScreens

    @Before
    fun start() {
        // Each test gets a new activity and a new server, so accounts added in one test do not
        // carry into the next.
        app = LoginScreens()
    }

    @After
    fun stop() {
        // Cleared after every test, so the injected failure does not reach a later test's
        // installation-id lookup.
        com.google.firebase.installations.FirebaseInstallations.getInstance().failure = null
    }

    /** The progress cards are off the screen (shown only while a request runs). */
    private fun assertNoProgress() = assertNull(app.view<android.view.View>(R.id.cardsProgressView))

    /** GDPR consent is required (accepted country) or not, as the build type's CountryCheck says. */
    private fun gdprRequired(required: Boolean) = loadKoinModules(module {
        // With required set, AlwaysAcceptCountryCheck is used; otherwise an anonymous CountryCheck
        // rejects every country code.
        single<CountryCheck> { if (required) AlwaysAcceptCountryCheck(get()) else object : CountryCheck(get()) {
            override fun isCountryAccepted(countryCode: String) = false
        } }
    })

    /**
     * Fills the three fields in order, then taps sign-up; each type() runs 50 ms of looper time.
     */
    private fun signUp(email: String, login: String, password: String) {
        app.type(R.id.emailInput, email)
        app.type(R.id.userNameInput, login)
        app.type(R.id.passwordInput, password)
        app.click(R.id.signUpButton)
    }

    private fun answerGdpr() {
        // Waits until the dialog header shows the GDPR text, then answers yes.
        app.waitFor { app.text(R.id.header) == app.string(R.string.welcome_gdpr_dialog_head) }
        app.click(R.id.yesButton)
    }

    @Test
    fun guestLoginAsksFirstThenOpensTheDashboardWithOneAccountPerInstall() {
        app.click(R.id.loginAsGuestButton)
        app.waitFor { app.text(R.id.header) == app.string(R.string.welcome_login_as_guest_dialog_header) }
        // Saying no closes the dialog and leaves the welcome screen, with no login.
        app.click(R.id.noButton)
        app.waitFor { app.text(R.id.header) == null }
        assertFalse(app.onDashboard)

        app.click(R.id.loginAsGuestButton)
        // The second tap waits until the yes button shows the continue wording before confirming.
        app.waitFor { app.text(R.id.yesButton) == app.string(R.string.welcome_login_as_guest_dialog_continue) }
        app.click(R.id.yesButton)
        app.waitFor { app.onDashboard && app.loggedInAs(LoginMethod.GUEST) }
        // The guest's username is kept to check that the next guest login reuses the same account.
        val guest = (app.session.state as LoggedIn).userModel.username

        kotlinx.coroutines.runBlocking { app.session.logout() }
        // After logout the login graph is reopened through its custom-scheme link.
        app.nav.navigate("dalmefen-app://com.dalmefen.navigate.login".toUri())
        app.click(R.id.loginAsGuestButton)
        app.waitFor { app.text(R.id.yesButton) != null }
        app.click(R.id.yesButton)
        app.waitFor { app.loggedInAs(LoginMethod.GUEST) }
        // The same username shows that one install yields one guest account.
        assertEquals(guest, (app.session.state as LoggedIn).userModel.username)
    }

    @Test
    fun emailSignInChecksTheFieldsAndTheCredentialsThenLogsIn() {
        app.server.addAccount("ann", "secret1")
        app.click(R.id.loginWithReplayButton)
        app.waitFor { app.view<android.view.View>(R.id.loginButton) != null }

        app.click(R.id.loginButton)
        val empty = app.string(R.string.signup_error_empty_field)
        // Empty name and password must each show the empty-field error.
        app.waitFor { app.error(R.id.userNameInput) == empty && app.error(R.id.passwordInput) == empty }

        app.type(R.id.userNameInput, "ann")
        app.type(R.id.passwordInput, "wrong12")
        app.click(R.id.loginButton)
        // Wrong credentials are shown on the password field, and the progress cards must be gone
        // afterwards.
        app.waitFor { app.error(R.id.passwordInput) == app.string(R.string.signin_incorrect_credentials) }
        assertNoProgress()

        app.click(R.id.forgotPasswordButton)
        // Forgot-password starts a browser VIEW intent rather than a screen in the app.
        val browser = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.cardroom.example/password/request", browser.dataString)

        app.type(R.id.passwordInput, "secret1")
        app.click(R.id.loginButton)
        app.waitFor { app.onDashboard && app.loggedInAs(LoginMethod.EMAIL) }
        assertEquals("ann", (app.session.state as LoggedIn).userModel.username)
    }

    @Test
    fun signInWithoutTheServerSaysTheConnectionIsRefused() {
        app.click(R.id.loginWithReplayButton)
        app.waitFor { app.view<android.view.View>(R.id.loginButton) != null }
        // The server stops after the form is open, so only the sign-in request meets a refused
        // connection.
        app.server.stop()
        app.type(R.id.userNameInput, "ann")
        app.type(R.id.passwordInput, "secret1")
        app.click(R.id.loginButton)
        app.waitFor { app.toast == app.string(R.string.connection_refused_error_title) }
        assertFalse(app.onDashboard)
    }

    @Test
    fun signUpChecksTheFieldsAsksForGdprConsentSavesItAndLogsIn() {
        gdprRequired(true)
        app.click(R.id.signUpWithReplayButton)
        app.waitFor { app.view<android.view.View>(R.id.signUpButton) != null }

        app.click(R.id.signUpButton)
        // With consent required the dialog comes even for an empty form; field errors show only
        // after it is answered.
        answerGdpr()
        val empty = app.string(R.string.signup_error_empty_field)
        app.waitFor { listOf(R.id.userNameInput, R.id.passwordInput).all { app.error(it) == empty } }
        assertNoProgress()

        signUp("carol.mail.example", "carol", "secret1")
        answerGdpr()
        // An email without @ fails the pattern check after consent is given.
        app.waitFor { app.error(R.id.emailInput) == app.string(R.string.signup_error_email_pattern) }

        signUp("carol@mail.example", "carol", "secret1")
        answerGdpr()
        app.waitFor { app.onDashboard && app.loggedInAs(LoginMethod.EMAIL) }
        // The server must hold the email typed on the form.
        assertEquals("carol@mail.example", app.server.account("carol") { it.email })
        val checker = GlobalContext.get().get<GdprAgreementChecker>()
        // The consent must be stored for this install's id and the account's email.
        assertEquals(GdprAgreementChecker.GdprStatus.GdprAgreed, checker.checkGdprStatus("", installationId(), "carol@mail.example"))
    }

    @Test
    fun signUpWithoutGdprRequirementShowsTheServersFieldErrors() {
        gdprRequired(false)
        app.server.addAccount("dave", "secret1")
        app.click(R.id.signUpWithReplayButton)
        app.waitFor { app.view<android.view.View>(R.id.signUpButton) != null }
        signUp("dave@mail.example", "dave", "short")
        // The first server error is waited for; the others are then checked directly.
        app.waitFor { app.error(R.id.userNameInput) == "has already been taken" }
        assertEquals("has already been taken", app.error(R.id.emailInput))
        assertEquals("is too short (minimum is 6 characters)", app.error(R.id.passwordInput))
        assertNoProgress()
        assertFalse(app.onDashboard)
    }

    @Test
    fun signUpWhenTheInstallationIdCannotBeHadSaysSoAndStaysOnTheForm() {
        app.click(R.id.signUpWithReplayButton)
        app.waitFor { app.view<android.view.View>(R.id.signUpButton) != null }
        // The failure is set after the form opens, so only the sign-up's installation-id lookup
        // fails.
        com.google.firebase.installations.FirebaseInstallations.getInstance().failure = java.io.IOException("offline")
        signUp("gail@mail.example", "gail", "secret1")
        app.waitFor { app.snackbar == app.string(R.string.signup_common_error) }
        assertFalse(app.onDashboard)
        // Looking up the account throws when it does not exist, so failure means no account was
        // created.
        assertTrue(runCatching { app.server.account("gail") { } }.isFailure)
    }

    @Test
    fun signUpWithAStoredAgreementSkipsTheDialog() {
        gdprRequired(true)
        // An agreement saved beforehand for this install and email means sign-up goes ahead
        // without the dialog.
        GlobalContext.get().get<app.usecase.GdprAgreementStore>().saveGdprAgreement(installationId(), "erin@mail.example")
        app.click(R.id.signUpWithReplayButton)
        app.waitFor { app.view<android.view.View>(R.id.signUpButton) != null }
        signUp("erin@mail.example", "erin", "secret1")
        app.waitFor { app.onDashboard && app.loggedInAs(LoginMethod.EMAIL) }
    }

    @Test
    fun upgradeTurnsTheGuestIntoARegisteredAccount() {
        gdprRequired(false)
        app.click(R.id.loginAsGuestButton)
        app.waitFor { app.text(R.id.yesButton) != null }
        app.click(R.id.yesButton)
        app.waitFor { app.loggedInAs(LoginMethod.GUEST) }
        val guest = (app.session.state as LoggedIn).userModel.username

        // The sign-up link with true opens the form for the logged-in guest.
        app.nav.navigate("dalmefen-app://com.dalmefen.navigate.login.signup/true".toUri())
        app.waitFor { app.view<android.view.View>(R.id.signUpButton) != null }
        signUp("frank@mail.example", "frank", "secret1")
        app.waitFor { app.loggedInAs(LoginMethod.EMAIL) }
        assertEquals("frank", (app.session.state as LoggedIn).userModel.username)
        // The account must be registered and no longer a guest; with the guest's own account gone,
        // the guest was turned into it rather than joined by a new one.
        assertFalse(app.server.account("frank") { it.guest })
        assertTrue(runCatching { app.server.account(guest) { } }.isFailure)
    }

    /**
     * The id FirebaseInstallations gives this install, the same one the app uses for consent.
     */
    private fun installationId() = com.google.firebase.installations.FirebaseInstallations.getInstance().installationId
}
