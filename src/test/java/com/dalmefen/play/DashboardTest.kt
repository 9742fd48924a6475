/*
 * Drives the dashboard screen of the running app through PlayApp, whose fake server and helpers
 * every test in this file uses. waitFor is handed a block that yields null until its condition
 * holds and returns the first non-null value, so most checks wait rather than assert at once. The
 * tests cover the chip and tab display and the buttons leading to other screens, quick play
 * against the server's choice of table, and a push link handled before any activity exists. The
 * last test checks that a chips refresh held up at the server does not undo a badge or tab change
 * made while it waited. Server changes are undone in finally blocks because the server lives on
 * the PlayApp object, not on the test.
 */
package com.dalmefen.play

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.di2.AppModule
import app.di2.SessionManager
import coil.drawable.CrossfadeDrawable
import com.dalmefen.R
import com.dalmefen.feature.dashboard.screen.dashboard.DashboardAction
import com.dalmefen.feature.dashboard.screen.dashboard.DashboardFragment
import com.dalmefen.feature.dashboard.screen.dashboard.DashboardViewState
import com.dalmefen.feature.lobby.screen.list.LobbyFragment
import com.dalmefen.play.PlayApp.click
import com.dalmefen.play.PlayApp.find
import com.dalmefen.play.PlayApp.idle
import com.dalmefen.play.PlayApp.nav
import com.dalmefen.play.PlayApp.server
import com.dalmefen.play.PlayApp.start
import com.dalmefen.play.PlayApp.waitFor
import com.google.android.material.tabs.TabLayout
import com.iterable.iterableapi.IterableAction
import com.iterable.iterableapi.IterableActionContext
import com.iterable.iterableapi.IterableActionSource
import com.iterable.iterableapi.IterableApi
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zendesk.support.CreateRequest
import zendesk.support.Request
import zendesk.support.Support

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @Test
    fun dashboardShowsChipsAndTwoPagesAndItsButtonsLeadOn() {
        // start seeds the signed-in user's balance with this chip count.
        val activity = start(chips = 1_234_567)
        // Views of the dashboard on screen.
        fun <T : View> view(id: Int): T = activity.find<DashboardFragment>()!!.requireView().findViewById<T>(id)!!
        // The amount is shown with grouping separators, so 1_234_567 becomes "1,234,567"; takeIf
        // keeps waiting while the field is still empty.
        assertEquals("1,234,567", waitFor { view<TextView>(R.id.chipsAmountText).text.toString().takeIf { it.isNotEmpty() } })
        val tabs = view<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Games", "Lobby"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, view<ViewPager2>(R.id.dashboardViewPager).currentItem)
        // No support ticket has an answer yet, so the badge starts hidden.
        assertEquals(View.GONE, view<View>(R.id.ticketsUpdateBadge).visibility)
        // The avatar the server names for a user with no photo shows (a failed load leaves none).
        waitFor { view<ImageView>(R.id.avatarView).drawable.takeIf { it is BitmapDrawable || it is CrossfadeDrawable } }

        click(view(R.id.ringGamesButton))
        // The Games and Lobby pages are positions 0 and 1; the ring games button moves the pager
        // to the Lobby page.
        waitFor { activity.find<LobbyFragment>()?.takeIf { view<ViewPager2>(R.id.dashboardViewPager).currentItem == 1 } }
        // An agent answers a ticket: the badge shows once the dashboard is back on screen.
        val requests = Support.INSTANCE.provider()!!.requestProvider()
        // The fake support provider calls onSuccess with the new request, and the agent comment
        // added there is what the dashboard later treats as an update.
        requests.createRequest(CreateRequest().apply { setSubject("Bonus"); setDescription("No bonus.") }, object : ZendeskCallback<Request>() {
            override fun onSuccess(result: Request?) { requests.addAgentComment(result!!.id, "Credited.") }
            override fun onError(error: ErrorResponse?) = Unit
        })
        click(view(R.id.avatarView))
        // The avatar leads into the settings graph, so the check is made on the destination's
        // parent.
        assertEquals(R.id.navigation_settings, activity.nav().currentDestination!!.parent!!.id)
        activity.nav().popBackStack()
        // The badge is checked only after returning, since the dashboard looks for ticket updates
        // when it is back on screen.
        waitFor { view<View>(R.id.ticketsUpdateBadge).takeIf { it.visibility == View.VISIBLE } }
        click(view(R.id.chipsButton))
        assertEquals(R.id.getChipsFragment, activity.nav().currentDestination!!.id)
        activity.nav().popBackStack()
        // The pop is settled before the back press, so the press goes to the dashboard itself;
        // being the start screen, it finishes the activity.
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun quickPlayOpensTheTableTheServerPicksOrShowsTheError() {
        val activity = start()
        click(activity.findViewById(R.id.quickPlayHoldemButton)!!)
        waitFor { activity.nav().currentDestination?.takeIf { it.id == R.id.gameInterfaceFragment } }
        // The game screen receives the table address as its GAME_URL argument.
        val url = activity.nav().currentBackStackEntry!!.arguments!!.getString("GAME_URL")!!
        // The server is asked for its own pick, so the check does not depend on which table it
        // prefers.
        val table = server.lobby.quickPlay("holdem").id
        // playNow=true marks a quick-play join; a table opened from the lobby list carries
        // playNow=false instead.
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
            // Reopened even if an assertion fails, so later tests find the lobby as it was.
            server.lobby.setRingOpen(104, true)
        }
    }

    @Test
    fun aPushLinkThatCameBeforeAnyScreenIsOpenedWhenTheDashboardOpens() {
        // The session manager is obtained from Koin before the link is handled, so it already
        // exists when the handler runs.
        PlayApp.koin.get<SessionManager>(AppModule.sessionQualifier)
        val link = "https://cardroom.example/lobby/ring_games"
        // The link goes through the handler of the messaging SDK as a push-opened URL while no
        // activity is running yet.
        IterableApi.getInstance().config.urlHandler!!.handleIterableURL(Uri.parse(link),
            IterableActionContext(IterableAction(IterableAction.ACTION_TYPE_OPEN_URL, link), IterableActionSource.PUSH))
        // The dashboard, once started, applies the waiting ring_games link by turning to the Lobby
        // page, position 1.
        val activity = start()
        waitFor { activity.find<DashboardFragment>()?.requireView()?.findViewById<ViewPager2>(R.id.dashboardViewPager)?.currentItem?.takeIf { it == 1 } }
    }

    @Test
    fun aChipsRefreshKeepsTheBadgeAndTabThatChangedWhileItWaitedForTheServer() {
        val activity = start(chips = 1_000)
        val fragment = activity.find<DashboardFragment>()!!
        fun chips() = fragment.requireView().findViewById<TextView>(R.id.chipsAmountText)!!.text.toString()
        waitFor { chips().takeIf { it.isNotEmpty() } }
        // The new balance is set before the refresh, so the refresh is the only way 2,000 can
        // appear.
        server.setBalance(PlayApp.login, 2_000)
        val requests = Support.INSTANCE.provider()!!.requestProvider()
        requests.createRequest(CreateRequest().apply { setSubject("Bonus"); setDescription("No bonus.") }, object : ZendeskCallback<Request>() {
            override fun onSuccess(result: Request?) { requests.addAgentComment(result!!.id, "Credited.") }
            override fun onError(error: ErrorResponse?) = Unit
        })
        // The chips refresh (as the onboarding bonus dialog's close sends it) waits for the server,
        // held here; meanwhile the dashboard resumes, which shows the ticket badge, and the Lobby tab
        // is chosen.
        synchronized(server.accounts) {
            // The three actions are sent while the server's accounts lock is held, so the refresh
            // cannot finish before the reload and tab change have been applied.
            fragment.viewModel.onAction(DashboardAction.RefreshChipsAction)
            fragment.viewModel.onAction(DashboardAction.ReloadAction)
            fragment.viewModel.onAction(DashboardAction.TabSelectedAction(R.id.lobbyFragment))
        }
        // Once the lock is released the refresh completes, and its result must not undo the badge
        // or the Lobby tab, position 1, checked next.
        waitFor { chips().takeIf { it == "2,000" } }
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.ticketsUpdateBadge)!!.visibility)
        assertEquals(1, (fragment.viewModel.getViewState() as DashboardViewState.Loaded).currentTabPosition)
    }
}
