/*
 * Pairs a numeric id, held as a Double rather than an integer type, with a state string.
 */
package com.dalmefen.libraries.network.dto

data class SngDto(val id: Double, val state: String)
