package com.dalmefen.play

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.di2.AppModule
import app.di2.AuthState
import app.di2.SessionManager
import app.models.SignInModel
import app.models.UserType
import app.storage.UserPreferencesStore
import app.usecase.AuthenticateUseCase
import app.usecase.SharedPreferencesStore
import com.dalmefen.R
import com.dalmefen.mainscreen.MainActivity
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.threeten.bp.ZonedDateTime
import stubs.gameserver.GameServer

/** MainActivity with an account on the game-server stand-in (its lobby included). */
object PlayApp {
    val koin get() = GlobalContext.get()
    lateinit var server: GameServer
    lateinit var login: String

    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Looks for 20 s on the looper's clock (its delays run) and as long in real time (for the server's threads). */
    fun <T : Any> waitFor(find: () -> T?): T {
        repeat(200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); find()?.let { return it }; Thread.sleep(50) }
        error("Timed out")
    }

    /** Debounced buttons take clicks 600 ms apart. */
    fun click(view: View) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); view.performClick(); idle() }

    /** A device on line: the active network reaches the internet. */
    private fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    fun logIn(type: UserType) = runBlocking {
        server = GameServer.start()
        login = "player${System.nanoTime() % 100000}"
        server.addAccount(login, "secret1")
        koin.get<SharedPreferencesStore>().sharedPreferences.edit().putBoolean("CLEAR_ALL_FLAG", false).commit()
        // Made before the sign-in stores a token: a stored token with no stored user fails its start.
        val session = koin.get<SessionManager>(AppModule.sessionQualifier)
        val result = koin.get<AuthenticateUseCase>().execute(SignInModel(login, "secret1")) as AuthenticateUseCase.AuthResult.Success
        session.login(result.accessModel, result.userModel.copy(userType = type), AuthState.LoginMethod.EMAIL)
    }

    /** A signed-in start: the welcome screen opens the dashboard itself. Today's daily bonus counts as taken. */
    fun start(chips: Long = 1_234_567): MainActivity {
        online()
        logIn(UserType.GUEST)
        server.setBalance(login, chips)
        koin.get<UserPreferencesStore>().let { it.preferencesProvider.sharedPreferences.edit().putString(it.key, ZonedDateTime.now().toString()).commit() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.nav().currentDestination?.takeIf { it.id == R.id.dashboardFragment } }
        idle(1)
        return activity
    }

    /** A sign-up: a signed-out start, then a new REGULAR account opens the dashboard as SignUpFragment does. */
    fun signUp(): MainActivity {
        online()
        // Started before the app's HTTP clients are made, so they trust its certificate.
        GameServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1)
        logIn(UserType.REGULAR)
        activity.nav().navigate(Uri.parse("https://cardroom.example/lobby/dashboard/true"))
        idle(1)
        return activity
    }

    fun FragmentActivity.nav(): NavController = findNavController(R.id.navHostFragment)

    fun FragmentActivity.fragments(): List<Fragment> {
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::walk)
        return supportFragmentManager.fragments.flatMap(::walk)
    }

    inline fun <reified T : Fragment> FragmentActivity.find(): T? = fragments().filterIsInstance<T>().firstOrNull { it.isAdded && it.view != null }
}
