/*
 * Drives MainActivity under Robolectric with the app's own Koin graph, moving the paused main
 * looper forward by hand. The tests cover four cases: the hidden host-selection dialog with its
 * validation snackbars, a daily bonus dialog that appears once per day, the return to the login
 * graph when the session expires, and one connection toast per lost network after a recreate.
 * Sign-in creates an account on a local GameServer and runs the real AuthenticateUseCase, then
 * hands the result to SessionManager.login.
 */
package com.dalmefen.start

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import app.bonus.DailyBonusDialog
import app.core.OneShotEvent
import app.di2.AppModule
import app.di2.AuthState
import app.di2.SessionManager
import app.models.SignInModel
import app.usecase.AuthenticateUseCase
import app.usecase.SharedPreferencesStore
import com.dalmefen.R
import com.dalmefen.libraries.network.Qualifiers
import com.dalmefen.libraries.network.getSessionExpirationLiveData
import com.dalmefen.mainscreen.HostSelectionDialog
import com.dalmefen.mainscreen.MainActivity
import com.dalmefen.mainscreen.MainViewEffect
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.gameserver.GameServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Read on each use rather than cached, so it always reflects the Koin started by the
     * application Robolectric built for this test.
     */
    private val koin get() = GlobalContext.get() // the Koin of this test's app
    private val session get() = koin.get<SessionManager>(AppModule.sessionQualifier)

    /**
     * Runs each looper task due within the given seconds of virtual time; zero runs only what is
     * due now.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun <T : Any> waitFor(find: () -> T?): T {
        // Polls up to 200 times, 50 ms of real time apart (about 10 s), idling the looper each
        // round so posted work and coroutines can finish before the lookup is retried.
        repeat(200) { idle(); find()?.let { return it }; Thread.sleep(50) }
        error("Timed out")
    }

    /**
     * Yields the string "null" when no snackbar text view exists, so an assert shows that instead
     * of throwing.
     */
    private fun snackbar(root: View) = root.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text.toString()

    /** An account on the game-server stand-in, signed in; the one-time wipe already done. */
    private fun logIn() = runBlocking {
        val server = GameServer.start()
        // Varies with the clock, so accounts created by different tests are unlikely to share a
        // login.
        val login = "player${System.nanoTime() % 100000}"
        server.addAccount(login, "secret1")
        // commit() writes synchronously, so the flag is stored before any activity launches.
        koin.get<SharedPreferencesStore>().sharedPreferences.edit().putBoolean("CLEAR_ALL_FLAG", false).commit()
        val session = session // made before the sign-in stores a token, as the app makes it at start
        // The cast fails the test with a ClassCastException if sign-in returns anything but
        // Success.
        val result = koin.get<AuthenticateUseCase>().execute(SignInModel(login, "secret1")) as AuthenticateUseCase.AuthResult.Success
        session.login(result.accessModel, result.userModel, AuthState.LoginMethod.EMAIL)
    }

    /**
     * setup() takes the activity through create, start and resume; one second of idling lets
     * startup work posted to the looper run.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(1) }

    @Test
    fun hiddenViewOpensHostSelectionThatSetsTheHost() {
        val activity = launch()
        assertEquals("1004000002-dev", activity.findViewById<TextView>(R.id.versionLabelView)!!.text)
        activity.findViewById<View>(R.id.hiddenView)!!.performClick()
        // Counts as found only once the dialog's view exists, because its binding is read right
        // after.
        val dialog = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<HostSelectionDialog>().firstOrNull()?.takeIf { it.view != null } }
        with(dialog.binding) {
            stageButton.performClick()
            assertEquals("https://staging.cardroom.example/", urlInput.text)
            // An empty field gives the first error; the URL without a scheme below gives the
            // second.
            urlInput.text = ""
            applyButton.performClick()
            idle()
            assertEquals("Field can not be empty.", snackbar(dialog.requireDialog().window!!.decorView))
            // A short snackbar stays 2.75 s on API 29+ with no accessibility timeout set: it must be
            // gone, or the next one waits behind it, held only weakly (a GC would drop it).
            idle(4)
            urlInput.text = "staging.cardroom.example"
            applyButton.performClick()
            idle()
            assertEquals("Url string is required.", snackbar(dialog.requireDialog().window!!.decorView))
            idle(2)
            // Port 1 on loopback is expected to refuse the connection, so a later call through
            // this host fails with an error naming it.
            urlInput.text = "http://127.0.0.1:1/"
            applyButton.performClick()
        }
        val client = koin.get<OkHttpClient>(Qualifiers.NO_AUTH_CLIENT)
        val error = runCatching { client.newCall(Request.Builder().url("https://www.cardroom.example/api/user").build()).execute() }
        // The exception text is also the assert message, so a failure shows what the call actually
        // hit.
        assertTrue(error.exceptionOrNull().toString(), error.exceptionOrNull().toString().contains("127.0.0.1:1"))
    }

    @Test
    fun dailyBonusShowsTodayFirstOncePerDay() {
        logIn()
        val activity = launch()
        val dialog = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<DailyBonusDialog>().firstOrNull()?.takeIf { it.view != null } }
        val today = dialog.binding.firstDayBonusView.binding
        // The first day card is today's, and it must show the same chips figure as the total
        // received.
        assertEquals(dialog.binding.chipsReceivedValue.text, today.chipsQuantityValue.text)
        assertEquals("Day 1", today.dayLabel.text)
        // A second start the same day asks the server nothing, so no dialog.
        val again = launch()
        // Two seconds of virtual time let any delayed dialog appear before checking that none did.
        idle(2)
        assertTrue(again.supportFragmentManager.fragments.none { it is DailyBonusDialog })
    }

    @Test
    fun expiredSessionGoesBackToLogin() {
        // Launched before logIn, so the activity is already running when the session becomes
        // logged in.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle(1) }
        logIn()
        controller.get().findNavController(R.id.navHostFragment).navigate(R.id.navigation_settings)
        idle(1)
        // Posts an expiry event; the session must reach LoggedOut and navigation must land inside
        // the login graph.
        getSessionExpirationLiveData().value = OneShotEvent(true)
        waitFor { session.state as? AuthState.LoggedOut }
        // Matches on the parent graph, so any destination of the login flow passes.
        waitFor { controller.get().findNavController(R.id.navHostFragment).currentDestination?.takeIf { it.parent?.id == R.id.navigation_login } }
    }

    @Test
    fun aRecreatedScreenShowsEachConnectivityChangeOnce() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle(1) }
        // After the recreate, a single lost network must still give exactly one toast, even though
        // two activity instances have existed.
        controller.recreate()
        idle(1)
        val toasts = mutableListOf<MainViewEffect>()
        controller.get().viewModel.sideEffectBatches.observeForever { batch -> toasts += batch.items.filterIsInstance<MainViewEffect.ShowConnectionToast>() }
        // LiveData delivers its current value on subscribing; clearing drops that, so only effects
        // caused by the loss below are counted.
        toasts.clear()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // toList copies the callbacks first, so the loop does not walk the live collection while
        // they run; each callback is told that the active network was lost.
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onLost(connectivity.activeNetwork!!) }
        idle()
        assertEquals(1, toasts.size)
    }
}
