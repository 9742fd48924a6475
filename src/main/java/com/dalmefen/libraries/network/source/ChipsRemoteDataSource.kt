/*
 * Implements ChipsDataSource by passing each method one-to-one to the ChipsApi method of the same
 * name, transforming nothing, so the API's return types must match the interface.
 */
package com.dalmefen.libraries.network.source

import com.dalmefen.libraries.network.api.ChipsApi
import com.dalmefen.libraries.network.dto.BonusRequestDto

class ChipsRemoteDataSource(
    private val chipsApi: ChipsApi
) : ChipsDataSource {

    override suspend fun addFreeChips() = chipsApi.addFreeChips()

    override suspend fun checkBonus() = chipsApi.checkBonus()

    override suspend fun getBonus(dto: BonusRequestDto) = chipsApi.getBonus(dto)

    override suspend fun getFreeChips() = chipsApi.getFreeChips()
}
