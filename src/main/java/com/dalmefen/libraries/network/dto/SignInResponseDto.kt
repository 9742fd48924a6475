/*
 * Reads the sign-in reply, with Moshi mapping the JSON key api_key onto apiKey.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class SignInResponseDto(
    @Json(name = "api_key") val apiKey: String
)
