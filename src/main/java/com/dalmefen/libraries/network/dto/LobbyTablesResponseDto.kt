/*
 * Wraps the list of lobby tables under a tables key.
 */
package com.dalmefen.libraries.network.dto

data class LobbyTablesResponseDto(
    val tables: List<LobbyTableDto>
)
