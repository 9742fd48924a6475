/*
 * Sealed set of states for the lobby table list: loading, a full or updated list of tables, and
 * one table removed, focused or selected at a list index.
 */
package com.dalmefen.feature.lobby.screen.list

import lobby.model.LobbyTableView

sealed class LobbyListState {
    class TableRemoved(val tableId: Long?, val index: Int) : LobbyListState()

    object Loading : LobbyListState()

    class TablesLoaded(val tables: List<LobbyTableView>) : LobbyListState()

    class TablesUpdated(val tables: List<LobbyTableView>) : LobbyListState()

    class TableFocused(val table: LobbyTableView, val index: Int) : LobbyListState()

    class TableSelected(val table: LobbyTableView, val index: Int) : LobbyListState()
}
