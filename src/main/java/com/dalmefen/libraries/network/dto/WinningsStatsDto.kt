/*
 * Nullable integer counts for today, last week and last month, without @Json key renames.
 */
package com.dalmefen.libraries.network.dto

data class WinningsStatsDto (
    val lastWeek: Int?,
    val lastMonth: Int?,
    val today: Int?,
)
