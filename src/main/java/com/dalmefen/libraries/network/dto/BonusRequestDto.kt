/*
 * Request body that pairs an API key with a chip bonus under snake_case JSON keys.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class BonusRequestDto(
    @Json(name = "api_key") val apiKey: String,
    @Json(name = "chip_bonus") val chipBonus: ChipBonusDto,
)
