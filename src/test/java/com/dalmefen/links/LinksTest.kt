/*
 * Drives MainActivity under Robolectric against a GameServer. It checks that app links, short
 * links, custom-scheme links, AppsFlyer deep links and Iterable in-app and push actions open their
 * destinations, and that analytics events reach the right trackers. destination reads the current
 * navigation destination, and idle advances the paused main looper. waitFor mixes looper time with
 * short real sleeps so network threads can answer. logIn creates an account on the server, signs
 * it in through AuthenticateUseCase and hands the result to SessionManager, skipping the login
 * screens.
 */
package com.dalmefen.links

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.di2.AppModule
import app.di2.AuthState
import app.di2.SessionManager
import app.models.SignInModel
import app.usecase.AuthenticateUseCase
import com.amplitude.api.Amplitude
import com.appsflyer.AppsFlyerLib
import com.dalmefen.R
import com.dalmefen.mainscreen.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.iterable.iterableapi.IterableAction
import com.iterable.iterableapi.IterableActionContext
import com.iterable.iterableapi.IterableActionSource
import com.iterable.iterableapi.IterableApi
import com.iterable.iterableapi.IterableInAppHandler.InAppResponse
import com.iterable.iterableapi.IterableInAppMessage
import com.iterable.iterableapi.IterablePushActionReceiver
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.gameserver.GameServer

/** Links, Iterable messages and analytics, from MainActivity on the game-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LinksTest {
    /**
     * A new server starts for each test instance, before the activity below is built.
     */
    private val server = GameServer.start()
    /**
     * setup() takes the activity through create, start and resume, so its navigation host exists
     * when tests begin.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
    /**
     * The getter reads the destination afresh each time; it is null while the controller has none.
     */
    private val destination get() = activity.get().findNavController(R.id.navHostFragment).currentDestination?.id
    private val session get() = GlobalContext.get().get<SessionManager>(AppModule.sessionQualifier)

    /**
     * idleFor moves the main looper's clock forward by the given time and runs every task due in
     * it; 100 ms by default.
     */
    private fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitFor(condition: () -> Boolean) {
        // Up to 150 rounds of 100 ms looper time plus 20 ms of real sleep, about 3 s of wall time;
        // the final assert checks once more and fails with "Timed out".
        repeat(150) { idle(); if (condition()) return; Thread.sleep(20) }
        assertTrue("Timed out", condition())
    }

    /** Signs an account of the stand-in in while the welcome screen shows; returns its user id. */
    private fun logIn(): String = runBlocking {
        // One second of looper time first lets the welcome screen settle before the session
        // changes.
        idle(1000)
        val login = "links${System.nanoTime() % 100000}"
        server.addAccount(login, "secret1")
        // The cast fails the test at once unless sign-in succeeds.
        val result = GlobalContext.get().get<AuthenticateUseCase>().execute(SignInModel(login, "secret1")) as AuthenticateUseCase.AuthResult.Success
        // Logging in through SessionManager with the EMAIL method puts the app in the logged-in
        // state without touching the UI.
        session.login(result.accessModel, result.userModel, AuthState.LoginMethod.EMAIL)
        idle()
        // The id is returned as a string, to compare with the user ids the SDKs hold.
        result.userModel.id.toString()
    }

    private fun open(link: String) {
        // newIntent delivers the VIEW intent to the running activity, as a link tapped while the
        // app is open.
        activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        idle()
    }

    /** The dashboard's page: Games 0, Lobby 1. */
    private fun page() = activity.get().findViewById<ViewPager2>(R.id.dashboardViewPager)?.currentItem

    private fun back() {
        // Popping returns to the previous destination so the next link starts from a known screen.
        activity.get().findNavController(R.id.navHostFragment).popBackStack()
        idle()
    }

    @Test
    fun appLinksOpenTheirScreenShortLinksAreResolvedFirstOthersDropped() {
        logIn()
        // An unknown path is dropped: the app stays on the welcome destination.
        open("https://cardroom.example/nowhere")
        assertEquals(R.id.welcomeFragment, destination)
        open("https://cardroom.example/profile")
        assertEquals(R.id.accountFragment, destination)
        back()
        // Once the server maps the short code, the app has to resolve it over the network, so the
        // check waits instead of asserting at once.
        server.shortLinks["chips"] = "https://cardroom.example/get_chips"
        open("https://cardroom.example/s/chips")
        waitFor { destination == R.id.getChipsFragment }
        back()
        // A link that only holds a short link is routed as it is.
        open("https://cardroom.example/bank/get_chips?from=https://cardroom.example/s/chips")
        // This is asserted at once: the link is routed from its own path without resolving the
        // short link in its query.
        assertEquals(R.id.getChipsFragment, destination)
        back()
        open("https://cardroom.example/lobby/ring_games")
        // The lobby ring-games link lands on the dashboard with page 1 selected; "dashboard/false"
        // below lands on page 0.
        waitFor { destination == R.id.dashboardFragment && page() == 1 }
        back()
        open("https://cardroom.example/lobby/dashboard/false")
        waitFor { destination == R.id.dashboardFragment && page() == 0 }
        // The custom-scheme sign-up link with true opens the sign-up screen.
        open("dalmefen-app://com.dalmefen.navigate.login.signup/true")
        assertEquals(R.id.signUpFragment, destination)
    }

    @Test
    fun appsFlyerDeepLinkOpensItsScreen() {
        idle()
        // The link reaches the app through AppsFlyer's deep-link delivery rather than through an
        // intent.
        AppsFlyerLib.getInstance().deliverDeepLink("https://cardroom.example/get_chips")
        idle()
        assertEquals(R.id.getChipsFragment, destination)
    }

    @Test
    fun iterableInAppMessageAndPushActionOpenTheirScreens() {
        val userId = logIn()
        // Logging in must also set Iterable's user id to the app's user id.
        assertEquals(userId, IterableApi.getInstance().userId)
        val link = "https://cardroom.example/profile"
        val inApp = IterableApi.getInstance().inAppManager
        // The app's in-app handler skips a message without a link and shows one whose content
        // links to an app screen.
        assertEquals(InAppResponse.SKIP, inApp.deliver(IterableInAppMessage("news", IterableInAppMessage.Content("<p>News</p>"))))
        assertEquals(InAppResponse.SHOW, inApp.deliver(IterableInAppMessage("profile", IterableInAppMessage.Content("<a href=\"$link\">Profile</a>"))))
        // The message's link is tapped: the SDK hands it to the app's URL handler.
        val tap = IterableAction(IterableAction.ACTION_TYPE_OPEN_URL, link)
        // The urlHandler set in Iterable's config is called directly, as the SDK would call it on
        // a tap inside an in-app message.
        IterableApi.getInstance().config.urlHandler!!.handleIterableURL(Uri.parse(link), IterableActionContext(tap, IterableActionSource.IN_APP))
        waitFor { destination == R.id.accountFragment }
        back()
        // A push-open broadcast with an open-URL action stands for a tapped notification; the
        // receiver must route its link.
        activity.get().sendBroadcast(
            Intent(IterablePushActionReceiver.ACTION_PUSH_OPEN)
                .putExtra(IterablePushActionReceiver.EXTRA_ACTION_TYPE, IterableAction.ACTION_TYPE_OPEN_URL)
                .putExtra(IterablePushActionReceiver.EXTRA_ACTION_DATA, "https://cardroom.example/bank/get_chips")
        )
        waitFor { destination == R.id.getChipsFragment }
    }

    @Test
    fun eventsReachTheTrackersOfTheirTargets() {
        val appsFlyer = AppsFlyerLib.getInstance()
        val amplitude = Amplitude.getInstance()
        // The first-app-open event is expected to be logged to AppsFlyer by the time setup ends.
        assertEquals("af_first_app_open", appsFlyer.events.last().name)
        // Firebase's event count is taken before the tap so the check below can show the tap added
        // none.
        val firebaseEvents = FirebaseAnalytics.getInstance(activity.get()).events.size
        idle(1000)
        activity.get().findViewById<View>(R.id.loginWithReplayButton)!!.performClick()
        idle()
        assertEquals("tap_login_replay", amplitude.events.last().eventType)
        // The tap reaches Amplitude only; the Firebase count must not change.
        assertEquals(firebaseEvents, FirebaseAnalytics.getInstance(activity.get()).events.size)
        val userId = logIn()
        // Comparing pairs checks the Amplitude key and user id in a single assert.
        assertEquals("<AMPLITUDE_API_KEY>" to userId, amplitude.apiKey to amplitude.userId)
        assertEquals(userId, appsFlyer.customerUserId)
        // The last af_login event must carry Email as its login type.
        assertEquals(mapOf("af_login_type" to "Email"), appsFlyer.events.last { it.name == "af_login" }.values)
    }
}
