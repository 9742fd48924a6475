/*
 * Describes one lobby table as Moshi decodes it, nesting game, seat, blind, bring and waiting-list
 * objects; three fields read snake_case JSON keys through @Json.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

/**
 * Only seats is nullable, and promotions stays List<Any>, so its elements arrive with no fixed
 * type.
 */
data class LobbyTableDto(
    val id: Long,
    val name: String,
    val url: String,
    @Json(name = "server_version")
    val serverVersion: Int,
    val type: String,
    val closed: Boolean,
    val fast: Boolean,
    val description: String,
    @Json(name = "template_active")
    val templateActive: Boolean,
    @Json(name = "min_endorsement_rank")
    val minEndorsementRank: Int,
    val avgPot: Int,
    val avgStack: Int,
    val handHours: Int,
    val stake: String,
    val quickUrl: String,
    val template: Int,
    val game: GameDto,
    val playersIds: List<Long>,
    val waitingList: List<RingUserDto>,
    val promotions: List<Any>,
    val seats: List<SeatDto>?,
    val blinds: BlindsDto,
    val brings: BringsDto
)
