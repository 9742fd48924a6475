/*
 * Lists the chip-related server calls: adding and fetching free chips, checking the daily bonus,
 * and requesting a bonus with a BonusRequestDto. Results come wrapped in NetworkResponse, and
 * addFreeChips yields Unit, so it reports only the outcome.
 */
package com.dalmefen.libraries.network.source

import com.dalmefen.libraries.network.NetworkResponse
import com.dalmefen.libraries.network.dto.BonusRequestDto
import com.dalmefen.libraries.network.dto.BonusResponseDto
import com.dalmefen.libraries.network.dto.DailyBonusDto
import com.dalmefen.libraries.network.dto.FreeChipsResponseDto

interface ChipsDataSource {
    suspend fun addFreeChips(): NetworkResponse<Unit>
    suspend fun checkBonus(): NetworkResponse<DailyBonusDto>
    suspend fun getBonus(dto: BonusRequestDto): NetworkResponse<BonusResponseDto>
    suspend fun getFreeChips(): NetworkResponse<FreeChipsResponseDto>
}
