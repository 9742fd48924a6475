/*
 * Wraps a single FreeChipsDto in the freeChips property; no other fields.
 */
package com.dalmefen.libraries.network.dto

data class FreeChipsResponseDto(
	val freeChips: FreeChipsDto
)
