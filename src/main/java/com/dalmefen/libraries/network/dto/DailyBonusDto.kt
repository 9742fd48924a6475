/*
 * Daily bonus state, with snake_case JSON keys mapped by @Json annotations.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class DailyBonusDto(
        @Json(name = "bonus_chips")
        val bonusChips: String,
        @Json(name = "consecutive_days")
        val consecutiveDays: String,
        @Json(name = "future_payouts")
        val futurePayouts: List<Int>
)
