/*
 * Runs the game screen in a PlayHost activity and checks how it reacts to the table page loaded in
 * its WebView. The page reports its state through flags in the URL. page() loads the URL with one
 * flag added and signals that loading is complete, which is when the fragment reads the flags. The
 * first test walks the flags loaded, tableClosed and leave, and the leave confirmation, reached
 * both from the page and from the back button. The second checks that the activity's pause and
 * resume reach the page as script calls.
 */
package com.dalmefen.play

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.dalmefen.R
import com.dalmefen.feature.gameinterface.screen.GameInterfaceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GameInterfaceTest {
    /**
     * The address the screen would get from the lobby; page() appends one more flag to it.
     */
    private val url = "https://www.app.example/play/table/7?api_key=k&mobileAppVersion=1.4.0&playNow=true"

    @Test
    fun loadsTheTableFollowsItsUrlFlagsAndLeavesOnlyOnConfirmation() {
        val activity = Robolectric.buildActivity(PlayHost::class.java).setup().get()
        activity.navController.navigate(R.id.navigation_game_interface, bundleOf("GAME_URL" to url))
        ShadowLooper.idleMainLooper()
        // The activity's primary navigation fragment is the NavHost, and its child manager's
        // primary navigation fragment is the screen on display.
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as GameInterfaceFragment
        val web = fragment.requireView().findViewById<WebView>(R.id.gameWebView)!!
        val shadow = shadowOf(web)
        assertEquals(url, shadow.lastLoadedUrl)
        // The table page needs both JavaScript and DOM storage turned on in the WebView settings.
        assertTrue(web.settings.javaScriptEnabled && web.settings.domStorageEnabled)

        fun page(flag: String) {
            web.loadUrl("$url&$flag=true")
            // Progress 100 is the signal that loading has finished, and that is when the fragment
            // reads the flags of the loaded URL.
            shadow.webChromeClient.onProgressChanged(web, 100)
            ShadowLooper.idleMainLooper()
        }
        page("loaded")
        assertEquals(View.VISIBLE, web.visibility)
        // Once the page reports loaded, the WebView is shown and the cards progress view is
        // hidden.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.cardsProgressView)!!.visibility)
        page("tableClosed")
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.closeButton)!!.visibility)

        // leave=true asks first; "no" stays, "yes" leaves.
        page("leave")
        // Debounced buttons take clicks 600 ms apart.
        fun click(v: View) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); v.performClick(); ShadowLooper.idleMainLooper() }
        // single() fails if the leave dialog is missing or shown twice.
        fun dialog() = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        fun text(id: Int) = dialog().requireView().findViewById<TextView>(id)!!.text.toString()
        assertEquals(
            listOf("Leave the table?", "You will leave your seat at this table.", "Yes", "No"),
            listOf(R.id.header, R.id.body, R.id.yesButton, R.id.noButton).map(::text)
        )
        click(dialog().requireView().findViewById<View>(R.id.noButton)!!)
        assertEquals(R.id.gameInterfaceFragment, activity.navController.currentDestination!!.id)
        // Back asks through the same dialog; only yes leaves the table, for the "home" route.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        click(dialog().requireView().findViewById<View>(R.id.yesButton)!!)
        assertEquals("home", activity.navController.currentDestination!!.route)
    }

    @Test
    fun pauseMutesAndResumeUnmutesThePage() {
        val controller = Robolectric.buildActivity(PlayHost::class.java).setup()
        controller.get().navController.navigate(R.id.navigation_game_interface, bundleOf("GAME_URL" to url))
        ShadowLooper.idleMainLooper()
        val web = controller.get().findViewById<WebView>(R.id.gameWebView)!!
        // Pausing runs mute() in the page and resuming runs unmute(); the shadow records the last
        // evaluated script.
        controller.pause()
        assertEquals("mute();", shadowOf(web).lastEvaluatedJavascript)
        controller.resume()
        assertEquals("unmute();", shadowOf(web).lastEvaluatedJavascript)
    }
}
