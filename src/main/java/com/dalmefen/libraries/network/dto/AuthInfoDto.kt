/*
 * Moshi model of a provider login record, in which only api_key may be null.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class AuthInfoDto(
    val provider: String,
    val uid: String,
    val login: String,
    @Json(name = "api_key") val apiKey: String?,
    val email: String,
)
