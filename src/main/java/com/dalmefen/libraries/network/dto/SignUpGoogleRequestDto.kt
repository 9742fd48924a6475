package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json as j_2

/**
 * Google sign-up request: the login, the marketing opt-in flag and the nested auth info.
 */
data class SignUpGoogleRequestDto(
        val login: String,
        @j_2(name = "marketing_opt_in")
        val marketingOptIn: Boolean,
        @j_2(name = "auth_info")
        val authInfoRequestDto: AuthInfoRequestDto
)
