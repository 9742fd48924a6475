/*
 * Pairs a chip count with a waiting time stored as a Long.
 */
package app.models

data class ChipsTableElementModel(
    val waitingTime: Long,
    val chips: Int,
)
