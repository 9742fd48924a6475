/*
 * Wraps a single token string, declared non-null, with no other fields.
 */
package com.dalmefen.libraries.network.dto

data class TokenResponseDto(
        val token: String
)
