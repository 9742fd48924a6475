/*
 * Wraps a UserUpdateDto under a single user property.
 */
package com.dalmefen.libraries.network.dto

data class UserUpdateRequestDto(
    val user: UserUpdateDto
)
