/*
 * The lobby is either loading or loaded; the loaded case carries the full and filtered table
 * lists, the sort order, the list action, the filter model and the updateable item ids.
 */
package com.dalmefen.feature.lobby.screen.list

import com.dalmefen.feature.lobby.view.LobbyTableHeader
import com.dalmefen.library.common.FilterModel
import lobby.model.LobbyTableView

sealed class LobbyState {
    object Loading : LobbyState()
    data class Loaded(
        val tables: MutableList<LobbyTableView>,
        val filteredTables: MutableList<LobbyTableView>,
        val sortedState: LobbyTableHeader.SortState,
        val tableAction: LobbyListState,
        val filterModel: FilterModel,
        val updateableItemsIds: MutableList<Long>
    ) : LobbyState()
}
