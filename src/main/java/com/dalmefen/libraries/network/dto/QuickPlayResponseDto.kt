/*
 * Carries one string id; this is a plain class, not a data class.
 */
package com.dalmefen.libraries.network.dto

class QuickPlayResponseDto(
    val id: String
)
