/*
 * Wraps a UserStatsDto under a single user property.
 */
package com.dalmefen.libraries.network.dto

data class UserStatsResponseDto(
    val user: UserStatsDto
)
