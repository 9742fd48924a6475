/*
 * Models incoming data as a closed set of variants, so a `when` over DataDto covers every case
 * without an else branch.
 */
package com.dalmefen.libraries.network.dto

import androidx.annotation.Keep

sealed class DataDto {
    @Keep
    data class Tournament(val mtt: MttDto): DataDto()

    @Keep
    data class Sngs(val sng: SngDto): DataDto()

    @Keep
    data class SngsClosed(val id: Long): DataDto()

    @Keep
    data class SngsNew(val id: Long): DataDto()

    @Keep
    data class RingClosed(val id: Long): DataDto()

    @Keep
    data class RingNew(val newRing: LobbyTableDto): DataDto()

    @Keep
    data class RingUpdate(val ring: RingDto): DataDto()
}
