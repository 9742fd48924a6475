/*
 * A user's account data from the network layer, with nested favorites, profile and level objects;
 * only rank and name may be null.
 */
package com.dalmefen.libraries.network.dto

/**
 * success and errors default to null and are handed to BaseResponseDto.
 */
data class UserResponseDto(
    val id: Long,
    val url: String,
    val avatar: String,
    val tickets: Long,
    val rank: Long?,
    val status: String,
    val email: String,
    val favorites: FavoritesDto,
    val premium: Boolean,
    val name: String?,
    val purchases: Boolean,
    val username: String,
    val chips: Long,
    val profile: ProfileDto,
    val level: LevelDto,
    override val success: Boolean? = null,
    override val errors: Any? = null
) : BaseResponseDto(success, errors)
