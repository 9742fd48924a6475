/*
 * Bundles chip amounts for now, last week and last month with a minimum amount, free chips and an
 * availability flag.
 */
package app.models

data class ChipsTopupModel(
    val now: ChipsTimelineModel,
    val lastWeek: ChipsTimelineModel,
    val lastMonth: ChipsTimelineModel,
    val minChipsAmount: Int,
    val freeChips: Int,
    val available: Boolean,
)
