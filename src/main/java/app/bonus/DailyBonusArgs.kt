/*
 * Holds the total chips text and per-day ChipsBonus list, both nullable.
 */
package app.bonus

import app.core.StringSource

data class DailyBonusArgs(
    var totalChipsReceived: StringSource? = null,
    var bonuses: List<ChipsBonus>? = null
)
