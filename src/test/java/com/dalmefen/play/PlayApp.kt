package com.dalmefen.play

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import app.di2.AppModule
import app.di2.AuthState
import app.di2.SessionManager
import app.models.SignInModel
import app.models.UserType
import app.usecase.AuthenticateUseCase
import app.usecase.SharedPreferencesStore
import com.dalmefen.R
import com.dalmefen.mainscreen.MainActivity
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.gameserver.GameServer
import viewmodel.playModule

/** MainActivity with a signed-in account on the game-server stand-in, opened on a play screen. */
object PlayApp {
    val koin get() = GlobalContext.get()
    lateinit var server: GameServer
    lateinit var login: String

    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun <T : Any> waitFor(find: () -> T?): T {
        repeat(200) { idle(); find()?.let { return it }; Thread.sleep(50) }
        error("Timed out")
    }

    /** Debounced buttons take clicks 600 ms apart. */
    fun click(view: View) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); view.performClick(); idle() }

    fun logIn(type: UserType = UserType.REGULAR) = runBlocking {
        server = GameServer.start()
        login = "player${System.nanoTime() % 100000}"
        server.addAccount(login, "secret1")
        koin.get<SharedPreferencesStore>().sharedPreferences.edit().putBoolean("CLEAR_ALL_FLAG", false).commit()
        // Made before the sign-in stores a token: a stored token with no stored user fails its start.
        val session = koin.get<SessionManager>(AppModule.sessionQualifier)
        val result = koin.get<AuthenticateUseCase>().execute(SignInModel(login, "secret1")) as AuthenticateUseCase.AuthResult.Success
        session.login(result.accessModel, result.userModel.copy(userType = type), AuthState.LoginMethod.EMAIL)
    }

    /** The settings graph and get chips are other areas': empty pages stand in for them. */
    const val GET_CHIPS = 0x7f0a7f02

    fun launch(uri: String): MainActivity {
        loadKoinModules(playModule)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1)
        val nav = activity.nav()
        val fragments = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        with(nav.graph) {
            for ((graph, id) in listOf(R.xml.navigation_dashboard to R.id.navigation_dashboard, R.xml.navigation_game_interface to R.id.navigation_game_interface)) {
                if (findNode(id) == null) addDestination(nav.navInflater.inflate(graph))
            }
            if (findNode(R.id.navigation_settings) == null) addDestination(fragments.createDestination().apply { id = R.id.navigation_settings; setClassName(Fragment::class.java.name) })
            addDestination(fragments.createDestination().apply {
                id = GET_CHIPS; setClassName(Fragment::class.java.name); addDeepLink(NavDeepLink("https://cardroom.example/get_chips"))
            })
        }
        nav.navigate(Uri.parse(uri))
        idle(1)
        return activity
    }

    fun FragmentActivity.nav(): NavController = findNavController(R.id.navHostFragment)

    inline fun <reified T : Fragment> FragmentActivity.find(): T? =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments.flatMap { c -> listOf(c) + c.childFragmentManager.fragments } }
            .filterIsInstance<T>().firstOrNull { it.view != null }
}
