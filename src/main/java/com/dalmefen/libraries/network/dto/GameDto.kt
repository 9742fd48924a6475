/*
 * Carries a game's name, variation and limit, all as non-null plain strings.
 */
package com.dalmefen.libraries.network.dto

data class GameDto(
	val name: String,
	val variation: String,
	val limit: String
)
