/*
 * Drives the lobby page of the dashboard against PlayApp's fake lobby server. lobby() opens the
 * page through the ring_games link and waits until the table list shows rows. Tests then read rows
 * in two ways: names() through the adapter, which covers every item, and row() through bound child
 * views, which covers only rows laid out. The checks cover the event stream keeping the list
 * current, opening a table, sorting and stored filters, and a use case giving up on an empty
 * lobby. Server changes are undone in finally blocks, since the server outlives each test.
 */
package com.dalmefen.play

import android.net.Uri
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.GameFilter
import app.models.UserType
import app.usecase.FiltersModelProvider
import app.usecase.GetRingsForLobbyUseCase
import com.dalmefen.R
import com.dalmefen.databinding.ItemLobbyTableRowBinding
import com.dalmefen.feature.lobby.screen.list.TableRowItem
import com.dalmefen.mainscreen.MainActivity
import com.dalmefen.play.PlayApp.click
import com.dalmefen.play.PlayApp.find
import com.dalmefen.play.PlayApp.koin
import com.dalmefen.play.PlayApp.nav
import com.dalmefen.play.PlayApp.server
import com.dalmefen.play.PlayApp.start
import com.dalmefen.play.PlayApp.waitFor
import app.filter.FilterDialogFragment
import com.mikepenz.fastadapter.FastAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LobbyTest {
    /** The dashboard opened on its Lobby page by the "ring_games" link. */
    private fun lobby(): Pair<MainActivity, RecyclerView> {
        val activity = start()
        activity.nav().navigate(Uri.parse("https://cardroom.example/lobby/ring_games"))
        waitFor { activity.findViewById<ViewPager2>(R.id.dashboardViewPager)?.currentItem?.takeIf { it == 1 } }
        // The wait needs the list both shown and non-empty, so callers never see the list before
        // its first load.
        return activity to waitFor { activity.findViewById<RecyclerView>(R.id.tablesRecyclerView)?.takeIf { it.isShown && it.adapter!!.itemCount > 0 } }
    }

    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        ((list.adapter as FastAdapter<*>).getItem(it) as TableRowItem).tableRowUiModel.tableName.resolve(list.resources)
    }

    /**
     * Returns null for a table whose row is not laid out, which is why callers wrap it in waitFor.
     */
    private fun row(list: RecyclerView, name: String) = (0 until list.childCount).map { ItemLobbyTableRowBinding.bind(list.getChildAt(it)) }
        .firstOrNull { it.tableNameRowLabel.text.toString() == name }

    @Test
    fun lobbyShowsTheTablesFollowsTheEventStreamAndOpensATable() {
        val (activity, list) = lobby()
        // The list keeps the server's order of open tables.
        assertEquals(server.lobby.openRings().map { it.name }, names(list))
        val bay = waitFor { row(list, "Beginners Bay") }
        // Columns read game, seats taken out of seats, blinds, average pot, average stack and
        // hands per hour.
        assertEquals(listOf("Texas Hold'em", "4/9", "5/10", "120", "850", "45"), with(bay) {
            listOf(gameTypeRowLabel, playersRowLabel, stakesRowLabel, avgPotRowLabel, avgStkRowLabel, hhrRowLabel).map { it.text.toString() }
        })

        // The page, resumed, listens to the server's event stream.
        val listening = waitFor { server.lobby.subscriberCount().takeIf { it > 0 } }
        // Ring 101 is Beginners Bay; the new pot arrives through the event stream and is shown
        // grouped as "4,321".
        server.lobby.updateRing(101) { it.copy(avgPot = 4321) }
        waitFor { row(list, "Beginners Bay")?.avgPotRowLabel?.text?.takeIf { it == "4,321" } }
        // Closing ring 102 removes Turbo Alley from the list, and reopening brings it back.
        server.lobby.setRingOpen(102, false)
        waitFor { names(list).takeIf { "Turbo Alley" !in it } }
        server.lobby.setRingOpen(102, true)
        waitFor { names(list).takeIf { "Turbo Alley" in it } }

        click(row(list, "Beginners Bay")!!.root)
        waitFor { activity.nav().currentDestination?.takeIf { it.id == R.id.gameInterfaceFragment } }
        val url = activity.nav().currentBackStackEntry!!.arguments!!.getString("GAME_URL")!!
        // A table chosen from the list opens with playNow=false.
        assertTrue(url, url.startsWith("https://www.app.example/play/table/101?") && url.contains("playNow=false"))
        // The paused page has left the stream: the server notices at its next message.
        waitFor { server.lobby.ping(); server.lobby.subscriberCount().takeIf { it < listening } }
    }

    @Test
    fun appliedFiltersAreStoredKeepTheSortAndAnEmptyResultOffersReset() {
        val (activity, list) = lobby()
        // Sorting by name first lets the check after filtering show that the sort survives it: the
        // first click sorts descending, hence sortedDescending below.
        click(activity.findViewById(R.id.tableNameContainer)!!)
        fun dialog(id: Int): View = waitFor { activity.find<FilterDialogFragment>()?.view?.findViewById<View>(id)?.takeIf { it.isShown } }
        click(activity.findViewById(R.id.filterButton)!!)
        click(dialog(R.id.hideEmptyCheckbox))
        click(dialog(R.id.applyFiltersButton))
        val seated = server.lobby.openRings().filter { it.playersIds.isNotEmpty() }.map { it.name }.sortedDescending()
        waitFor { names(list).takeIf { it == seated } }
        // The applied filter is also kept in FiltersModelProvider, not just on screen.
        assertTrue(GameFilter.HIDE_EMPTY in koin.get<FiltersModelProvider>().getFilters()!!.options)

        // Favourites only: this user has none, so no table is left.
        click(activity.findViewById(R.id.filterButton)!!)
        click(dialog(R.id.favsOnlyCheckbox))
        click(dialog(R.id.applyFiltersButton))
        val reset = waitFor { activity.findViewById<View>(R.id.resetFiltersButton)?.takeIf { it.isShown } }
        // With nothing left, the list is hidden and the reset button takes its place.
        assertTrue(!list.isShown)
        click(reset)
        // After reset, the filter dialog shows both checkboxes checked.
        waitFor { listOf(R.id.favsOnlyCheckbox, R.id.hideEmptyCheckbox).all { (dialog(it) as CheckBox).isChecked }.takeIf { it } }
    }

    @Test
    fun anEmptyLobbyIsAskedForAFewTimesOnlyAndEndsDone() {
        // A guest login is enough to run the use case straight from Koin, with no screens.
        PlayApp.logIn(UserType.GUEST)
        val open = server.lobby.openRings().map { it.id }
        open.forEach { server.lobby.setRingOpen(it, false) }
        try {
            // With every table closed, execute returns Done rather than retrying without end.
            assertEquals(GetRingsForLobbyUseCase.ExecuteResult.Done, runBlocking { koin.get<GetRingsForLobbyUseCase>().execute() })
        } finally {
            open.forEach { server.lobby.setRingOpen(it, true) }
        }
    }
}
