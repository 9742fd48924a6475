/*
 * Guest sign-up request body; Moshi serializes authInfoRequestDto under the JSON key auth_info,
 * while login keeps its name.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class SignUpGuestRequestDto(
        val login: String,
        @Json(name = "auth_info")
        val authInfoRequestDto: AuthInfoRequestDto
)
