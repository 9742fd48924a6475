package app.chips

import app.core.StringSource

/**
 * Chip amounts for now, last week and last month, plus free-chips text.
 */
data class ChipsTopupUiModel(
    val nowLabel: ChipsTimelineUiModel,
    val lastWeekLabel: ChipsTimelineUiModel,
    val lastMonthLabel: ChipsTimelineUiModel,
    val freeChipsInfo: StringSource
)
