/*
 * Models a ring table with nullable statistics and name, but non-null lists of player ids, waiting
 * users and seats.
 */
package com.dalmefen.libraries.network.dto

data class RingDto(
    val id: Long,
    val avgPot: Int?,
    val avgStack: Int?,
    val tableName: String?,
    val handsPerHour: Int?,
    val playersIds: List<Long>,
    val waitingList: List<RingUserDto>,
    val seats: List<SeatDto>
)
