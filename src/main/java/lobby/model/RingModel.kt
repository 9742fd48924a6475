/*
 * Ring table snapshot: optional pot, stack and rate figures, seated player ids, waiting list and
 * seat counts.
 */
package lobby.model

data class RingModel(val id: Long,
                     val avgPot: Int?,
                     val avgStack: Int?,
                     val tableName: String?,
                     val handsPerHour: Int?,
                     val playersIds: List<Long>,
                     val waitingList: List<RingUserModel>,
                     val seats: SeatsModel)
