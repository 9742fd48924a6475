/*
 * Groups chip statistics and winnings statistics into one response value.
 */
package com.dalmefen.libraries.network.dto

data class ChipsDto(
        val chips: ChipsStatsDto,
        val winnings: WinningsStatsDto
)
