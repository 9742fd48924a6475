/*
 * User and lifecycle actions that the lobby screen sends to its view model through onAction; some
 * carry data such as a page range, a sort state or a table id.
 */
package com.dalmefen.feature.lobby.screen.list

import com.dalmefen.feature.lobby.view.LobbyTableHeader

sealed class LobbyEvent {
    object FilterClickEvent: LobbyEvent()
    object ViewCreatedEvent: LobbyEvent()
    object RefreshEvent: LobbyEvent()
    class PageChangedEvent(val startIndex: Int, val endIndex: Int) : LobbyEvent()
    class SortChangedEvent(val sortState: LobbyTableHeader.SortState) : LobbyEvent()
    class TableSelectedEvent(val tableId: Long): LobbyEvent()
    object PauseEvent: LobbyEvent()
    object ResetFiltersClickEvent: LobbyEvent()
    object ResumeEvent: LobbyEvent()
}
