package com.dalmefen.feature.lobby.screen.list

import lobby.model.LobbyTableView
import lobby.model.Update

/**
 * The update given must be an Update.RingNew. Any other subtype throws ClassCastException
 * when invoked.
 */
internal class InsertRowReducer(
    private val state: LobbyState.Loaded,
    private val tables: List<LobbyTableView>,
    private val update: Update,
    private val index: Int,
) : (LobbyState) -> LobbyState {
    /**
     * Replaces the filtered list and marks the new ring as selected at the given index.
     */
    override fun invoke(it: LobbyState): LobbyState =
        state.copy(
            filteredTables = tables.toMutableList(),
            tableAction = LobbyListState.TableSelected((update as Update.RingNew).newRing, index)
        )
}
