/*
 * Declares lobby table queries as Retrofit suspend calls: listing tables from a given id, finding
 * a table, quick play by variation, and listing ring tables for the lobby.
 */
package com.dalmefen.libraries.network.api

import com.dalmefen.libraries.network.NetworkResponse
import com.dalmefen.libraries.network.dto.LobbyTablesResponseDto
import com.dalmefen.libraries.network.dto.QuickPlayResponseDto
import retrofit2.http.GET
import retrofit2.http.Query

interface TablesApi {

    /**
     * getTables and findTable are typed NetworkResponse<Unit>, so no response body is mapped into
     * a DTO.
     */
    @GET("api/tables")
    suspend fun getTables(@Query("from_id") id: Int): NetworkResponse<Unit>

    @GET("api/tables/find_table")
    suspend fun findTable(): NetworkResponse<Unit>

    @GET("api/tables/quick_play")
    suspend fun quickPlay(@Query("variation") variation: String): NetworkResponse<QuickPlayResponseDto>

    @GET("api/tables/rings_for_lobby")
    suspend fun ringsForLobby(): NetworkResponse<LobbyTablesResponseDto>
}
