/*
 * Pairs a waiting time, held as a Long, with a chip amount.
 */
package com.dalmefen.libraries.network.dto

data class ChipsTableElementDto(
        val waitingTime: Long,
        val chips: Int
)
