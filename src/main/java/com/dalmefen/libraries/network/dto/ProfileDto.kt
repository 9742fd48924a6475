/*
 * Holds profile details; player_since and last_seen map through @Json, and only playerSince,
 * awards and stake are non-null.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class ProfileDto(
    val gender: String?,
    val country: String?,
    @Json(name = "player_since")
    val playerSince: String,
    @Json(name = "last_seen")
    val lastSeen: String?,
    val awards: Int,
    val stake: String,
    val location: String?,
    val about: String?
)
