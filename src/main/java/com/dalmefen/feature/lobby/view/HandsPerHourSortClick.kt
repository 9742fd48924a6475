/*
 * Handles a click on the HHR column header by updating the header's selection and passing the
 * resulting sort state to the listener.
 */
package com.dalmefen.feature.lobby.view

internal class HandsPerHourSortClick(
    private val listener: HeaderSortListener,
    private val header: LobbyTableHeader,
) : () -> Unit {
    override operator fun invoke() {
        val sortState = LobbyTableHeader.updateSelection(header, LobbyTableHeader.Column.HHR)
        listener.onSort(sortState)
    }
}
