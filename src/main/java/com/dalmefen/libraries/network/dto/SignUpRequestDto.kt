/*
 * Email and password sign-up request body; only marketingOptIn is renamed, to marketing_opt_in,
 * and the other keys match their property names.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class SignUpRequestDto(
        val login: String,
        val email: String,
        @Json(name = "marketing_opt_in")
        val marketingOptIn: Boolean,
        val password: String
)
