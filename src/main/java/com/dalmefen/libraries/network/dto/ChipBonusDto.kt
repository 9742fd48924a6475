/*
 * Wraps a single bonus name as a one-field data class.
 */
package com.dalmefen.libraries.network.dto

data class ChipBonusDto(
        val name: String
)
