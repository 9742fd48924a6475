/*
 * Receives the new sort state after a header click, such as the one HandsPerHourSortClick reports.
 */
package com.dalmefen.feature.lobby.view

interface HeaderSortListener {
    fun onSort(sortState: LobbyTableHeader.SortState)
}
