/*
 * Holds one ValidationDto each for login, password and email, all three declared non-null.
 */
package com.dalmefen.libraries.network.dto

data class SignUpValidationResponseDto(
    val login: ValidationDto,
    val password: ValidationDto,
    val email: ValidationDto
)
