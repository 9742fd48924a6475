/*
 * Pairs two integer bounds, min and max, with no check between them.
 */
package com.dalmefen.libraries.network.dto

data class BringsDto(
        val min: Int,
        val max: Int
)
