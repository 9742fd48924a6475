package com.dalmefen.feature.lobby.screen.list

import lobby.model.LobbyTableView

/**
 * States of the lobby list screen; the focused and selected states carry one table with its row
 * index.
 */
sealed class LobbyListState {
    class Countdown(val millis: Long?, val remaining: Int) : LobbyListState()

    object Loading : LobbyListState()

    class TablesLoaded(val tables: List<LobbyTableView>) : LobbyListState()

    class TablesUpdated(val tables: List<LobbyTableView>) : LobbyListState()

    class TableFocused(val table: LobbyTableView, val index: Int) : LobbyListState()

    class TableSelected(val table: LobbyTableView, val index: Int) : LobbyListState()
}
