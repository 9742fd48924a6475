/*
 * Declares the table calls: finding a table, fetching tables by an Int id, starting quick play for
 * a variation name, and getting the lobby's ring list.
 */
package com.dalmefen.libraries.network.source

import com.dalmefen.libraries.network.NetworkResponse
import com.dalmefen.libraries.network.dto.LobbyTablesResponseDto
import com.dalmefen.libraries.network.dto.QuickPlayResponseDto

interface TablesDataSource {
    suspend fun findTable(): NetworkResponse<Unit>
    /**
     * This returns Unit, so no table data is exposed through this interface.
     */
    suspend fun getTables(id: Int): NetworkResponse<Unit>
    suspend fun quickPlay(variation: String): NetworkResponse<QuickPlayResponseDto>
    suspend fun ringsForLobby(): NetworkResponse<LobbyTablesResponseDto>
}
