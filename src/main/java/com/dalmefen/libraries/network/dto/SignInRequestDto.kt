/*
 * Holds the login and password for a sign-in request.
 */
package com.dalmefen.libraries.network.dto

data class SignInRequestDto(
    val login: String,
    val password: String
)
