/*
 * Reducer that ignores the incoming state and returns a copy of the captured loaded state, with
 * the given tables as the filtered list, a TablesLoaded action and the filter model.
 */
package com.dalmefen.feature.lobby.screen.list

import com.dalmefen.library.common.FilterModel
import lobby.model.LobbyTableView

internal class ApplyFiltersReducer(
    private val tables: List<LobbyTableView>,
    private val state: LobbyState.Loaded,
    private val model: FilterModel,
) : (LobbyState) -> LobbyState {
    override fun invoke(it: LobbyState): LobbyState {
        val sorted = tables.toMutableList()
        return state.copy(
            filteredTables = sorted,
            tableAction = LobbyListState.TablesLoaded(tables),
            filterModel = model
        )
    }
}
