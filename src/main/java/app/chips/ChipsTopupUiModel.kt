/*
 * Groups the now, last-week and last-month timeline entries with one info StringSource text.
 */
package app.chips

import app.core.StringSource

data class ChipsTopupUiModel(
    val now: ChipsTimelineUiModel,
    val lastWeek: ChipsTimelineUiModel,
    val lastMonth: ChipsTimelineUiModel,
    val info: StringSource
)
