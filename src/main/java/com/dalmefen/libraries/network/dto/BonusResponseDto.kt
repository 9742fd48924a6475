/*
 * Moshi response model for a bonus request: a redirect, an optional chip bonus read from the
 * "chip_bonus" key, and success and errors flags.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

/**
 * Both overridden fields default to null and are forwarded to BaseResponseDto's constructor.
 */
data class BonusResponseDto(
        val redirect: String?,
        @Json(name = "chip_bonus")
        val chipBonus: ChipBonusResponseDto?,
        override val success: Boolean? = null,
        override val errors: Any? = null
) : BaseResponseDto(success, errors)
