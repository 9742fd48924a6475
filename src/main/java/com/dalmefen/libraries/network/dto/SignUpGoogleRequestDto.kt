/*
 * Google sign-up request body; Moshi serializes marketingOptIn as marketing_opt_in and
 * authInfoRequestDto under the key auth_info.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class SignUpGoogleRequestDto(
        val login: String,
        @Json(name = "marketing_opt_in")
        val marketingOptIn: Boolean,
        @Json(name = "auth_info")
        val authInfoRequestDto: AuthInfoRequestDto
)
