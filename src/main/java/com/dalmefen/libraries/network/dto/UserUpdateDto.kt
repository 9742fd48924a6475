package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json as j_2

/**
 * Only mugshotFile is nullable. Name, gender and location must always be supplied.
 */
data class UserUpdateDto(
    val name: String,
    val gender: String,
    val location: String,
    @j_2(name = "mugshot_file")
    val mugshotFile: String?
)
