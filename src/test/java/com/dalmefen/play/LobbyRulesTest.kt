/*
 * Checks the lobby's table ordering and filtering directly, without opening screens. The table()
 * helper builds a LobbyTableView from the few numbers a rule reads, with Hold'em, no limit and low
 * stakes as defaults. The sort test goes through LobbyTableHeader.updateSelection to get each sort
 * state, then hands that state to LobbyViewModel.sortTables. The filter test gets LobbyViewModel
 * from Koin after loading playModule, then runs applyFilters on three tables.
 */
package com.dalmefen.play

import android.widget.FrameLayout
import app.core.GameFilter
import app.models.BettingLimit
import app.models.GameModel
import app.models.GameType
import app.models.Level
import com.dalmefen.R
import com.dalmefen.feature.lobby.screen.list.LobbyViewModel
import com.dalmefen.feature.lobby.view.LobbyTableHeader
import com.dalmefen.feature.lobby.view.LobbyTableHeader.Column
import com.dalmefen.library.common.FilterModel
import lobby.model.LobbyTableView
import lobby.model.SeatsModel
import lobby.model.StackModel
import lobby.model.TablePlayerCounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import viewmodel.playModule

@RunWith(RobolectricTestRunner::class)
class LobbyRulesTest {
    /**
     * Arguments run in this order: players seated, seat count, small blind, big blind, average
     * pot, average stack and hands per hour.
     */
    private fun table(id: Long, name: String, players: Int, max: Int, small: Int, big: Int, pot: Int, stack: Int, hands: Int,
                      type: GameType = GameType.HOLDEM, limit: BettingLimit = BettingLimit.NO_LIMIT, stake: Level = Level.LOW) =
        LobbyTableView(id, name, GameModel("Texas Hold'em", type, limit), TablePlayerCounts(players, max, 0), StackModel(small, big, stack),
            SeatsModel(max, players), stake, pot, hands, false)

    // Each column orders the three tables differently, so each sorter is seen to use its own column.
    private val a = table(1, "Alpha", 5, 6, 10, 20, 300, 900, 40)
    /**
     * Each column orders a, b and c differently. Players run 2, 4, 5 for b, c, a, and stakes run
     * 5/10, 5/20, 10/20. Pots run 100, 300, 900 for c, a, b, stacks 100, 500, 900 for b, c, a, and
     * hands 40, 50, 60 for a, c, b.
     */
    private val b = table(2, "Bravo", 2, 6, 5, 10, 900, 100, 60)
    private val c = table(3, "Charlie", 4, 9, 5, 20, 100, 500, 50)

    @Test
    fun eachHeaderColumnSortsByWhatItShowsAndASecondClickReverses() {
        val header = LobbyTableHeader(RuntimeEnvironment.getApplication().apply { setTheme(R.style.DalmeFen_Base) })
        // The six labels and the six arrows are listed in the same column order, one pair per
        // column.
        header.labelsList = listOf(header.binding.tableNameLabel, header.binding.playersLabel, header.binding.stakesLabel,
            header.binding.avgPotLabel, header.binding.avgStkLabel, header.binding.hhrLabel)
        header.arrowsList = listOf(header.binding.tableNameArrow, header.binding.playerArrow, header.binding.stakesArrow,
            header.binding.avgPotArrow, header.binding.avgStkArrow, header.binding.hhrArrow)
        val ascending = mapOf(
            Column.TABLE_NAME to listOf(a, b, c), Column.PLAYERS to listOf(b, c, a), Column.STAKES to listOf(b, c, a),
            Column.AVG_POT to listOf(c, a, b), Column.AVG_STK to listOf(b, c, a), Column.HHR to listOf(a, c, b))
        for ((column, order) in ascending) {
            // A column's first click sorts descending, even right after another column's second
            // click, so the header's state moves to the new column.
            val first = LobbyTableHeader.updateSelection(header, column)
            assertTrue(first is LobbyTableHeader.SortState.Descending)
            assertEquals(column.name, order.reversed(), LobbyViewModel.sortTables(listOf(a, b, c), first))
            val second = LobbyTableHeader.updateSelection(header, column)
            // The second sort starts from the reversed input, so a match proves the ordering
            // rather than an input left as it came.
            assertEquals(column.name, order, LobbyViewModel.sortTables(listOf(c, b, a), second))
        }
    }

    @Test
    fun stakesSortBySmallBlindFirstThenBigBlind() {
        val wide = table(6, "Foxtrot", 0, 6, 5, 40, 0, 0, 0)
        val narrow = table(7, "Golf", 0, 6, 10, 20, 0, 0, 0)
        // Wide has the smaller small blind, 5 against 10, and sorts first ascending despite its
        // larger big blind, 40 against 20.
        assertEquals(listOf(wide, narrow), LobbyViewModel.sortTables(listOf(narrow, wide), LobbyTableHeader.SortState.Ascending(Column.STAKES)))
        assertEquals(listOf(narrow, wide), LobbyViewModel.sortTables(listOf(wide, narrow), LobbyTableHeader.SortState.Descending(Column.STAKES)))
    }

    @Test
    fun filtersKeepOnlyTablesOfTheChosenOptions() {
        loadKoinModules(playModule)
        val lobby = GlobalContext.get().get<LobbyViewModel>()
        val omaha = table(4, "Delta", 0, 6, 5, 10, 0, 0, 0, GameType.OMAHA, BettingLimit.POT_LIMIT, Level.HIGH)
        val full = table(5, "Echo", 6, 6, 5, 10, 0, 0, 0, GameType.ROYAL, BettingLimit.FIXED_LIMIT, Level.ELITE)
        val all = listOf(a, omaha, full)
        // keep adds options to the full set, which shows all three tables. only starts from
        // nothing but the given options.
        fun keep(vararg options: GameFilter) = lobby.applyFilters(all, FilterModel(FilterModel.createAllOptions().options + options)).map { it.id }
        fun only(vararg options: GameFilter) = lobby.applyFilters(all, FilterModel(options.toSet())).map { it.id }
        assertEquals(listOf(1L, 4L, 5L), keep())
        // Omaha table 4 has 0 of 6 seats taken, so hiding empty tables drops it; Echo, 6 of 6,
        // falls to HIDE_FULL.
        assertEquals(listOf(1L, 5L), keep(GameFilter.HIDE_EMPTY))
        assertEquals(listOf(1L, 4L), keep(GameFilter.HIDE_FULL))
        assertEquals(listOf(4L), only(GameFilter.OMAHA))
        assertEquals(listOf(5L), only(GameFilter.FIXED_LIMIT))
        // Only a keeps the default Level.LOW; the other two are HIGH and ELITE.
        assertEquals(listOf(1L), only(GameFilter.LOW))
        // With favourites only, none of the three tables is kept.
        assertEquals(listOf<Long>(), keep(GameFilter.FAVS_ONLY))
    }
}
