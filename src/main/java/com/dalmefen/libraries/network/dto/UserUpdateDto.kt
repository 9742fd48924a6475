/*
 * Editable profile fields; Moshi maps mugshotFile to the mugshot_file key, and it may be null.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class UserUpdateDto(
    val name: String,
    val gender: String,
    val location: String,
    @Json(name = "mugshot_file")
    val mugshotFile: String?
)
