/*
 * Ignores the incoming state and returns the captured loaded state with only tableAction replaced
 * by TableFocused for the given row and index.
 */
package com.dalmefen.feature.lobby.screen.list

import lobby.model.LobbyTableView

internal class UpdateRowReducer(
    private val state: LobbyState.Loaded,
    private val row: LobbyTableView,
    private val index: Int,
) : (LobbyState) -> LobbyState {
    override fun invoke(it: LobbyState): LobbyState {
        return state.copy(
            tableAction = LobbyListState.TableFocused(row, index)
        )
    }
}
