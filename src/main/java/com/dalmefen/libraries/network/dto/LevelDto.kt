/*
 * Describes a level by start and end values, number, name, points and a max flag.
 */
package com.dalmefen.libraries.network.dto

data class LevelDto(
	val end: Int,
	val max: Boolean,
	val name: String,
	val number: Int,
	val start: Int,
	val points: Int
)
