/*
 * Holds free-chip state: availability, waiting time, minimum balance, chip count and a chips
 * table.
 */
package app.models

data class FreeChipsModel(
    val available: Boolean,
    val waitingTime: Long,
    val minimumBalance: Int,
    val chips: Int,
    val chipsTable: List<ChipsTableElementModel>
)
