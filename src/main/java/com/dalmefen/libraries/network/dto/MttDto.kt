/*
 * Pairs an Mtt id, typed as Double, with a state string.
 */
package com.dalmefen.libraries.network.dto

data class MttDto(
    val id: Double,
    val state: String
)
