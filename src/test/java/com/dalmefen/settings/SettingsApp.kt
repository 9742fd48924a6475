package com.dalmefen.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import app.storage.UserPreferencesStore
import app.usecase.SharedPreferencesStore
import com.dalmefen.R
import com.dalmefen.libraries.network.HostSelectionInterceptor
import com.dalmefen.libraries.network.Qualifiers
import com.dalmefen.mainscreen.MainActivity
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.ZonedDateTime
import stubs.gameserver.GameServer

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
        // Its own port, so other test runs on this machine holding 443 do not matter.
        koin.get<HostSelectionInterceptor>(org.koin.core.qualifier.named("HOST_SELECTION_INTERCEPTOR")).setHost("https://www.cardroom.example:$PORT/")
        koin.get<SharedPreferencesStore>().sharedPreferences.edit().putBoolean("CLEAR_ALL_FLAG", false).commit()
        // Today's daily bonus counts as taken: its user refresh would overwrite the user and chips a test sets.
        koin.get<UserPreferencesStore>().let { it.preferencesProvider.sharedPreferences.edit().putString(it.key, ZonedDateTime.now().toString()).commit() }
        runBlocking {
            if (login == null) {
                val result = koin.get<AuthenticateGuestUseCase>().execute("device-${System.nanoTime()}") as AuthenticateGuestUseCase.AuthResult.Success
                session.login(result.accessModel, result.userModel, AuthState.LoginMethod.GUEST)
            } else {
                server.addAccount(login, "secret1")
                val result = koin.get<AuthenticateUseCase>().execute(SignInModel(login, "secret1")) as AuthenticateUseCase.AuthResult.Success
                session.login(result.accessModel, result.userModel, AuthState.LoginMethod.EMAIL)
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

    /** The fragment of the current destination. */
    val screen: Fragment get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    fun <T : View> view(id: Int): T? = activity.findViewById<T>(id)?.takeIf { it.isShown }
        ?: dialogs().firstNotNullOfOrNull { it.dialog?.window?.decorView?.findViewById<T>(id)?.takeIf { v -> v.isShown } }

    private fun dialogs(): List<DialogFragment> {
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::walk)
        return activity.supportFragmentManager.fragments.flatMap(::walk).filterIsInstance<DialogFragment>().filter { it.isAdded }
    }

    fun click(id: Int) {
        idle(700)
        // Robolectric's TLS socket does not time out OkHttp's health read of a connection idle
        // for over 10 s, so a POST on it waits for the 40 s read timeout: start afresh instead.
        listOf(Qualifiers.AUTH_CLIENT, Qualifiers.NO_AUTH_CLIENT).forEach { koin.get<OkHttpClient>(it).connectionPool.evictAll() }
        view<View>(id)!!.performClick()
        idle(100)
    }

    fun text(id: Int) = view<TextView>(id)?.text?.toString()

    /** The text field inside an InputView. */
    fun editText(id: Int): EditText {
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        return edit(view<View>(id)!!)!!
    }

    fun type(id: Int, text: String) {
        editText(id).setText(text)
        idle(50)
    }

    /** The error an InputView shows on its TextInputLayout. */
    fun error(id: Int): String? {
        fun layout(v: View): TextInputLayout? =
            v as? TextInputLayout ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { layout(g.getChildAt(it)) } }
        return layout(view<View>(id)!!)?.error?.toString()
    }

    val snackbar: String? get() = text(com.google.android.material.R.id.snackbar_text)

    /** A small PNG in the app's cache, as a picker or the camera would hand over. */
    fun image(name: String): File = File(activity.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The picker (or camera) the app started for a result answers with [data]. */
    fun answer(data: Intent?) {
        idle(300)
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        idle(300)
    }

    /** The user answers the permission dialog; returns the permissions it asked for. */
    fun answerPermissions(grant: Boolean): List<String> {
        idle(300)
        val request = shadowOf(activity).lastRequestedPermission
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        if (grant) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        idle(300)
        return request.requestedPermissions.toList()
    }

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
