/*
 * Groups a DataDto, an EventDto, an untyped channel list and an optional timestamp string.
 */
package com.dalmefen.libraries.network.dto

data class LobbyPayloadDto(
	val data: DataDto,
	val event: EventDto,
	val channels: List<Any>,
	val timestamp: String?
)
