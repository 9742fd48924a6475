/*
 * A helper, not a test class, that drives the app as a user would. Building it loads loginModule
 * into Koin and starts MainActivity against a new GameServer. It adds a dashboard destination when
 * the navigation graph lacks one, then waits for the welcome screen's guest button. view finds
 * shown views in the activity or in added dialogs. click, type and returnFromGoogle move the main
 * looper on around each action, and waitFor polls conditions until the network answers.
 */
package com.dalmefen.login

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.core.net.toUri
import app.di2.AuthState
import app.di2.SessionManager
import com.dalmefen.R
import com.dalmefen.mainscreen.MainActivity
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.gameserver.GameServer
import java.time.Duration
import viewmodel.loginModule

/**
 * Drives the app like a user: starts MainActivity against the game-server stand-in, finds views
 * on the screen shown, types, clicks and waits for the answers to arrive.
 */
class LoginScreens {
    val server: GameServer = GameServer.start()
    val activity: FragmentActivity
    val nav: NavController
    /**
     * generateViewId gives an id no app resource uses, so the added destination cannot clash with
     * a real one.
     */
    private val dashboardId = View.generateViewId()

    init {
        // loginModule is loaded before the activity is built, so its definitions are there when
        // the first screen asks for them.
        loadKoinModules(loginModule)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        nav = activity.findNavController(R.id.navHostFragment)
        dashboardStandIn()
        // The guest button's being shown marks the welcome screen as ready.
        waitFor { view<View>(R.id.loginAsGuestButton) != null }
    }

    /** The dashboard graph belongs to another area: without it, a stand-in destination holds its link. */
    private fun dashboardStandIn() {
        val link = "https://cardroom.example/lobby/dashboard/{fromSignUp}"
        // If the graph already matches a dashboard link, nothing is added, so no second
        // destination claims the same link.
        if (nav.graph.matchDeepLink(NavDeepLinkRequest.Builder.fromUri("https://cardroom.example/lobby/dashboard/true".toUri()).build()) != null) return
        val navigator = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        // The added destination shows a plain Fragment; the {fromSignUp} placeholder lets both
        // true and false links match it.
        nav.graph.addDestination(navigator.createDestination().apply {
            id = dashboardId
            setClassName(Fragment::class.java.name)
            addDeepLink(link)
        })
    }

    val session: SessionManager get() = GlobalContext.get().get(app.di2.AppModule.sessionQualifier)

    /**
     * On the dashboard means the added destination, or any destination whose parent is not the
     * login graph; with no destination it is false.
     */
    val onDashboard: Boolean get() = nav.currentDestination?.let { it.id == dashboardId || it.parent?.id != R.id.navigation_login } == true

    /**
     * False whenever the session is not LoggedIn, whatever method is asked for.
     */
    fun loggedInAs(method: AuthState.LoginMethod) = (session.state as? AuthState.LoggedIn)?.method == method

    /**
     * An activity view counts only while shown, so hidden views give null and absence can be
     * waited for. Otherwise the first match among dialog windows is returned.
     */
    fun <T : View> view(id: Int): T? = activity.findViewById<T>(id)?.takeIf { it.isShown }
        ?: dialogs().firstNotNullOfOrNull { it.dialog?.window?.decorView?.findViewById<T>(id) }

    private fun dialogs(): List<DialogFragment> {
        // Walks each fragment and then its child fragments, depth first, so nested dialogs are
        // found too.
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::walk)
        // Only DialogFragments still added are searched; dismissed ones are dropped.
        return activity.supportFragmentManager.fragments.flatMap(::walk).filterIsInstance<DialogFragment>().filter { it.isAdded }
    }

    fun click(id: Int) {
        // 700 ms of looper time runs the screen's pending work before the view is looked up; the
        // !! fails the test if it is missing.
        idle(700)
        view<View>(id)!!.performClick()
        idle(100)
    }

    fun type(id: Int, text: String) {
        // Searches depth first for the first EditText, so the id may name a wrapper such as
        // InputView.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(view<View>(id)!!)!!.setText(text)
        idle(50)
    }

    /** The error a field shows, as text (an InputView shows it on its TextInputLayout). */
    fun error(id: Int): String? {
        fun layout(v: View): com.google.android.material.textfield.TextInputLayout? =
            v as? com.google.android.material.textfield.TextInputLayout
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { layout(g.getChildAt(it)) } }
        // Null when no TextInputLayout is inside the view or it shows no error.
        return layout(view<View>(id)!!)?.error?.toString()
    }

    fun text(id: Int) = view<TextView>(id)?.text?.toString()

    fun string(id: Int, vararg args: Any): String = activity.getString(id, *args)

    val toast: String? get() = ShadowToast.getTextOfLatestToast()

    /**
     * Reads Material's snackbar text view by its library id, through the same shown-view lookup.
     */
    val snackbar: String? get() = text(com.google.android.material.R.id.snackbar_text)

    /** The Google sign-in screen (the stand-in's SignInHubActivity) returns to the app. */
    fun returnFromGoogle() {
        idle(100)
        // Takes the next activity started for a result and answers it with RESULT_OK and an empty
        // intent.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, android.content.Intent())
        idle(100)
    }

    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper (and lets the network threads answer) until the condition holds. */
    fun waitFor(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
        // The deadline is wall time; each round gives 100 ms of looper time and 20 ms of real
        // sleep, so background threads can answer.
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            idle(100)
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("Timed out", condition())
    }
}
