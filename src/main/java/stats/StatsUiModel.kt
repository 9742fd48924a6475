/*
 * Display-ready stats values, where rank is null when the user has none.
 */
package stats

import app.core.StringSource

data class StatsUiModel(
    val chips: StringSource,
    val tickets: StringSource,
    val rank: StringSource?,
    val rrpLevel: StringSource,
    val progress: Int
)
