package com.dalmefen.settings

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.di2.AppModule
import app.di2.AuthState
import app.di2.SessionManager
import app.models.SignInModel
import app.usecase.AuthenticateGuestUseCase
import app.usecase.AuthenticateUseCase
import app.usecase.SharedPreferencesStore
import com.dalmefen.R
import com.dalmefen.libraries.network.HostSelectionInterceptor
import com.dalmefen.mainscreen.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.gameserver.GameServer
import viewmodel.accountModule
import viewmodel.loginModule

/**
 * MainActivity on the game-server stand-in with a user signed in (a guest, or an account made on
 * the stand-in), and the settings and buy-chips graphs reachable as the root graph includes them.
 */
class SettingsApp(val login: String? = null) {
    val server: GameServer = GameServer.start(PORT)
    val koin = GlobalContext.get()
    val session: SessionManager = koin.get(AppModule.sessionQualifier)
    val activity: MainActivity
    val nav: NavController

    init {
        // The start screen (login area) is created first; its module is loaded as the app will.
        loadKoinModules(listOf(loginModule, accountModule, org.koin.dsl.module { single<SessionManager> { get(AppModule.sessionQualifier) } }))
        // Its own port, so other test runs on this machine holding 443 do not matter.
        koin.get<HostSelectionInterceptor>(org.koin.core.qualifier.named("HOST_SELECTION_INTERCEPTOR")).setHost("https://www.cardroom.example:$PORT/")
        koin.get<SharedPreferencesStore>().sharedPreferences.edit().putBoolean("CLEAR_ALL_FLAG", false).commit()
        runBlocking {
            if (login == null) {
                val result = koin.get<AuthenticateGuestUseCase>().execute("device-${System.nanoTime()}") as AuthenticateGuestUseCase.AuthResult.Success
                session.login(result.accessModel, result.userModel, AuthState.LoginMethod.GUEST)
            } else {
                server.addAccount(login, "secret1")
                val result = koin.get<AuthenticateUseCase>().execute(SignInModel(login, "secret1")) as AuthenticateUseCase.AuthResult.Success
                // The email sign-in leaves the mapper's GUEST type (AuthenticateUseCase, login area); a registered user is REGULAR.
                session.login(result.accessModel, result.userModel.copy(userType = app.models.UserType.REGULAR), AuthState.LoginMethod.EMAIL)
            }
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        nav = activity.findNavController(R.id.navHostFragment)
        if (nav.graph.findNode(R.id.navigation_settings) == null) {
            nav.graph.addDestination(nav.navInflater.inflate(R.xml.navigation_settings))
            nav.graph.addDestination(nav.navInflater.inflate(R.xml.navigation_buy_chips))
        }
        idle(500)
    }

    companion object {
        const val PORT = 18443
    }

    fun openSettings() {
        nav.navigate(R.id.navigation_settings)
        waitFor { text(R.id.usernameLabel)?.isNotEmpty() == true }
    }

    fun tab(position: Int) {
        view<ViewPager2>(R.id.accountViewPager)!!.setCurrentItem(position, false)
        idle(300)
    }

    val destination get() = nav.currentDestination?.id

    fun <T : View> view(id: Int): T? = activity.findViewById<T>(id)?.takeIf { it.isShown }
        ?: dialogs().firstNotNullOfOrNull { it.dialog?.window?.decorView?.findViewById<T>(id)?.takeIf { v -> v.isShown } }

    private fun dialogs(): List<DialogFragment> {
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::walk)
        return activity.supportFragmentManager.fragments.flatMap(::walk).filterIsInstance<DialogFragment>().filter { it.isAdded }
    }

    fun click(id: Int) {
        idle(700)
        view<View>(id)!!.performClick()
        idle(100)
    }

    fun text(id: Int) = view<TextView>(id)?.text?.toString()

    fun string(id: Int, vararg args: Any): String = activity.getString(id, *args)

    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun waitFor(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            idle(100)
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("Timed out", condition())
    }
}
