/*
 * Record of a granted chip bonus, with snake_case JSON keys mapped to camelCase by @Json.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class ChipBonusResponseDto(
        val id: Long,
        @Json(name = "user_id")
        val userId: Long,
        val name: String,
        val chips: String,
        @Json(name = "bank_record_id")
        val bankRecordId: String,
        @Json(name = "created_at")
        val createdAt: String,
        @Json(name = "updated_at")
        val updatedAt: String
)
