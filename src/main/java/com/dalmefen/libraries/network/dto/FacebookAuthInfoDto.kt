/*
 * Facebook auth details read by Moshi; every field is nullable, and snake_case JSON keys map
 * through @Json names.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class FacebookAuthInfoDto(
    @Json(name = "access_token") val accessToken: String?,
    val jwt: String?,
    val provider: String?,
    val uid: String?,
    val email: String?,
    val name: String?,
    @Json(name = "mugshot_url") val mugshotUrl: String?,
    @Json(name = "api_key") val apiKey: String?,
    val login: String?
)
