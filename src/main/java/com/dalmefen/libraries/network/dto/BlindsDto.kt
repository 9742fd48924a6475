/*
 * Small and big blind amounts as non-null integers.
 */
package com.dalmefen.libraries.network.dto

data class BlindsDto(
    val small: Int,
    val big: Int,
)
