/*
 * Builds the Facebook sign-up body; Moshi writes two fields under the snake_case keys
 * marketing_opt_in and auth_info.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class SignUpFacebookRequestDto(
    val login: String,
    @Json(name = "marketing_opt_in") val marketingOptIn: Boolean,
    @Json(name = "auth_info") val authInfoRequestDto: AuthInfoRequestDto
)
