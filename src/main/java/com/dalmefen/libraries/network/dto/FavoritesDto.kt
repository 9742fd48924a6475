/*
 * Holds favorite ring and tournament ids as two lists of Long.
 */
package com.dalmefen.libraries.network.dto

data class FavoritesDto(
    val rings: List<Long>,
    val tournaments: List<Long>
)
