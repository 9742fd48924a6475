package com.dalmefen.play

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dalmefen.R
import com.dalmefen.play.PlayApp.click
import com.dalmefen.play.PlayApp.idle
import com.dalmefen.play.PlayApp.nav
import com.dalmefen.play.PlayApp.server
import com.dalmefen.play.PlayApp.start
import com.dalmefen.play.PlayApp.waitFor
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @Test
    fun dashboardShowsChipsAndTwoPagesAndItsButtonsLeadOn() {
        val activity = start(chips = 1_234_567)
        assertEquals("1,234,567", waitFor { activity.findViewById<TextView>(R.id.chipsAmountText)?.text?.toString()?.takeIf { it.isNotEmpty() } })
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        assertEquals(listOf("Games", "Lobby"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.dashboardViewPager)!!.currentItem)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ticketsUpdateBadge)!!.visibility)

        click(activity.findViewById(R.id.avatarView)!!)
        assertEquals(R.id.navigation_settings, activity.nav().currentDestination!!.parent!!.id)
        activity.nav().popBackStack()
        idle()
        click(activity.findViewById(R.id.chipsButton)!!)
        assertEquals(R.id.getChipsFragment, activity.nav().currentDestination!!.id)
        activity.nav().popBackStack()
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun quickPlayOpensTheTableTheServerPicksOrShowsTheError() {
        val activity = start()
        click(activity.findViewById(R.id.quickPlayHoldemButton)!!)
        waitFor { activity.nav().currentDestination?.takeIf { it.id == R.id.gameInterfaceFragment } }
        val url = activity.nav().currentBackStackEntry!!.arguments!!.getString("GAME_URL")!!
        val table = server.lobby.quickPlay("holdem").id
        assertTrue(url, url.startsWith("https://www.app.example/play/table/$table?api_key=") && url.contains("playNow=true"))

        activity.nav().popBackStack()
        idle()
        // The only Omaha Hi/Lo table closes: the server has none to offer.
        server.lobby.setRingOpen(104, false)
        try {
            click(waitFor { activity.findViewById<View>(R.id.quickPlayOmahaButton) })
            val snackbar = waitFor { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
            assertEquals(activity.getString(R.string.games_common_error), snackbar.text.toString())
            assertEquals(R.id.dashboardFragment, activity.nav().currentDestination!!.id)
        } finally {
            server.lobby.setRingOpen(104, true)
        }
    }
}
