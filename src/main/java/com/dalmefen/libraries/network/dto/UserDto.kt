/*
 * User record with a Long id plus login, email and state strings, all declared non-null.
 */
package com.dalmefen.libraries.network.dto

data class UserDto(
        val id: Long,
        val login: String,
        val email: String,
        val state: String
)
