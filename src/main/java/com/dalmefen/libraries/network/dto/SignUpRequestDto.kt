package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json as j_2

/**
 * Unlike the Google and guest requests, this one takes an email and password instead of auth info.
 */
data class SignUpRequestDto(
        val login: String,
        val email: String,
        @j_2(name = "marketing_opt_in")
        val marketingOptIn: Boolean,
        val password: String
)
