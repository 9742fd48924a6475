/*
 * Request body with provider, uid and email, and every field is required.
 */
package com.dalmefen.libraries.network.dto

data class AuthInfoRequestDto(
    val provider: String,
    val uid: String,
    val email: String,
)
