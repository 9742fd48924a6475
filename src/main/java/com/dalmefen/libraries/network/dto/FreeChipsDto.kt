/*
 * Describes free-chips availability, waiting time, minimum balance, chip count and a table of chip
 * entries.
 */
package com.dalmefen.libraries.network.dto

data class FreeChipsDto(
	val available: Boolean,
	val waitingTime: Long,
	val minimumBalance: Int,
	val chips: Int,
	val chipsTable: List<ChipsTableElementDto>
)
