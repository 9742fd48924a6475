/*
 * Three nullable chip counts, each read from a key named exactly like its property.
 */
package com.dalmefen.libraries.network.dto

data class ChipsStatsDto(
        val lastWeek: Int?,
        val lastMonth: Int?,
        val inPlay: Int?
)
