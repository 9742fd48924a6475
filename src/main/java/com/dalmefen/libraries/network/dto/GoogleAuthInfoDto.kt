/*
 * Holds nullable provider, uid and email, plus apiKey read from the JSON key api_key.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class GoogleAuthInfoDto(
	val provider: String?,
	val uid: String?,
	val email: String?,
	@Json(name = "api_key") val apiKey: String?
)
