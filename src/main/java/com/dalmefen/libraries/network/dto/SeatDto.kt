/*
 * Describes one seat; every field is nullable, and chips arrives as a String.
 */
package com.dalmefen.libraries.network.dto

data class SeatDto(
    val id: Long?,
    val username: String?,
    val chips: String?,
    val url: String?,
    val avatar: String?,
    val country: String?
)
