/*
 * Pairs a chip amount with its time, given as a StringSource.Resource.
 */
package app.models

import app.core.StringSource

data class ChipsTimelineModel(
    val amount: Int,
    val time: StringSource.Resource,
)
