/*
 * Moshi object holding only the API key, under JSON name api_key.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class DeleteUserDto(@Json(name = "api_key") val apiKey: String)
