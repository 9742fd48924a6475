package com.dalmefen.feature.lobby.screen.list

/**
 * The table id may be null and is passed on unchanged.
 */
internal class RemoveRowReducer(
    private val state: LobbyState.Loaded,
    private val tableId: Long?,
    private val index: Int,
) : (LobbyState) -> LobbyState {
    override fun invoke(it: LobbyState): LobbyState =
        state.copy(
            tableAction = LobbyListState.TableRemoved(tableId, index)
        )
}
