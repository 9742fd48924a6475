/*
 * Pairs a waiting-list user with an enter value; either may be null.
 */
package com.dalmefen.libraries.network.dto

data class RingUserDto(
    val user: UserRingDto?,
    val enter: String?
)
