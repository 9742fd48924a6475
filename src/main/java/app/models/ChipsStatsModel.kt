/*
 * Carries chip counts for last week, last month and in play, each nullable.
 */
package app.models

data class ChipsStatsModel(
    val lastWeek: Int?,
    val lastMonth: Int?,
    val inPlay: Int?,
)
