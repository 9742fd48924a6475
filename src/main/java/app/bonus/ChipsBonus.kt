/*
 * One bonus row: day, chips received and label, each a StringSource.
 */
package app.bonus

import app.core.StringSource

data class ChipsBonus(
    val day: StringSource,
    val chipsReceived: StringSource,
    val chipsLabel: StringSource
)
