/*
 * Each filter narrows a list of lobby tables to those that match one criterion. It returns a new
 * ArrayList in input order and leaves the input untouched; an empty input gives an empty result.
 * The type number, from 0 to 5, tells the six kinds apart.
 */
package com.dalmefen.feature.lobby.screen.list

import app.models.BettingLimit
import app.models.GameType
import app.models.Level
import lobby.model.LobbyTableView

sealed class TableFilter(val type: Int) {

    abstract fun filter(allTables: List<LobbyTableView>): ArrayList<LobbyTableView>

    companion object

    /**
     * Keeps tables with at least one seated player: a table with 0 players is dropped, one with 1
     * is kept.
     */
    object HasPlayersFilter : TableFilter(3) {
        override fun filter(allTables: List<LobbyTableView>): ArrayList<LobbyTableView> {
            val limited = ArrayList<LobbyTableView>()
            for (item in allTables) {
                val current = item.tablePlayers.players
                if (current > 0) limited.add(item)
            }
            return limited
        }
    }

    /**
     * Keeps tables with a free seat: 5 of 6 is kept, 6 of 6 is dropped.
     */
    object NotFullFilter : TableFilter(4) {
        override fun filter(allTables: List<LobbyTableView>): ArrayList<LobbyTableView> {
            val limited = ArrayList<LobbyTableView>()
            for (item in allTables) {
                val max = item.tablePlayers.maxPlayers
                val current = item.tablePlayers.players
                if (current < max) limited.add(item)
            }
            return limited
        }
    }

    /**
     * Matches by equality against the given list. An empty gameTypes list keeps no tables, and the
     * same holds for the limit, stake and favourite filters below.
     */
    class GameTypeFilter(val gameTypes: List<GameType>) : TableFilter(0) {
        override fun filter(allTables: List<LobbyTableView>): ArrayList<LobbyTableView> {
            val list = ArrayList<LobbyTableView>()
            allTables.forEach {
                if (gameTypes.contains(it.gameModel.gameType)) list.add(it)
            }
            return list
        }
    }

    class LimitFilter(val limits: List<BettingLimit>) : TableFilter(1) {
        override fun filter(allTables: List<LobbyTableView>): ArrayList<LobbyTableView> {
            val list = ArrayList<LobbyTableView>()
            allTables.forEach {
                if (limits.contains(it.gameModel.limit)) list.add(it)
            }
            return list
        }
    }

    class StakeFilter(val stakes: List<Level>) : TableFilter(2) {
        override fun filter(allTables: List<LobbyTableView>): ArrayList<LobbyTableView> {
            val list = ArrayList<LobbyTableView>()
            allTables.forEach {
                if (stakes.contains(it.stake)) list.add(it)
            }
            return list
        }
    }

    /**
     * Keeps tables whose id is in the user's favourite ids; duplicate ids in that list change
     * nothing.
     */
    class FavouriteFilter(val usersFavouriteTablesIds: List<Long>) : TableFilter(5) {
        override fun filter(allTables: List<LobbyTableView>): ArrayList<LobbyTableView> {
            val list = ArrayList<LobbyTableView>()
            allTables.forEach {
                if (usersFavouriteTablesIds.contains(it.id)) list.add(it)
            }
            return list
        }
    }
}
