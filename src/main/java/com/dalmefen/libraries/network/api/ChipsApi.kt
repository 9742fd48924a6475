/*
 * Declares the chip bonus and free-chips endpoints, each a Retrofit suspend call wrapped in
 * NetworkResponse.
 */
package com.dalmefen.libraries.network.api

import com.dalmefen.libraries.network.NetworkResponse
import com.dalmefen.libraries.network.dto.BonusRequestDto
import com.dalmefen.libraries.network.dto.BonusResponseDto
import com.dalmefen.libraries.network.dto.DailyBonusDto
import com.dalmefen.libraries.network.dto.FreeChipsResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ChipsApi {

    @GET("api/check_bonus")
    suspend fun checkBonus(): NetworkResponse<DailyBonusDto>

    @POST("api/v2/chip_bonuses")
    suspend fun getBonus(@Body dto: BonusRequestDto)
            : NetworkResponse<BonusResponseDto>

    @GET("api/v2/bank/free_chips")
    suspend fun getFreeChips(): NetworkResponse<FreeChipsResponseDto>

    /**
     * Shares its path with getFreeChips, and only the HTTP method differs: this POST sends no
     * body, and its response is typed as Unit.
     */
    @POST("api/v2/bank/free_chips")
    suspend fun addFreeChips(): NetworkResponse<Unit>
}
