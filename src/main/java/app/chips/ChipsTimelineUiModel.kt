/*
 * Pairs two StringSource texts, an amount and a time, as one value.
 */
package app.chips

import app.core.StringSource

data class ChipsTimelineUiModel(
    val amount: StringSource,
    val time: StringSource
)
