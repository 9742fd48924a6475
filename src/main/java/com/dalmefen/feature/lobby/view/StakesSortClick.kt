/*
 * A no-argument click action that advances the header's sort state for the STAKES column and
 * passes the new state to the callback.
 */
package com.dalmefen.feature.lobby.view

internal class StakesSortClick(
    private val callback: HeaderSortListener,
    private val header: LobbyTableHeader,
): () -> Unit {
    override fun invoke() {
        callback.onSort(
            LobbyTableHeader.updateSelection(
                header = header,
                column = LobbyTableHeader.Column.STAKES,
            )
        )
    }
}
