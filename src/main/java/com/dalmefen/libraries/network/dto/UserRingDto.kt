/*
 * A user entry in which every field is nullable, so any value may be absent.
 */
package com.dalmefen.libraries.network.dto

data class UserRingDto(
    val id: Long?,
    val url: String?,
    val avatar: String?,
    val rank: Long?,
    val status: String?,
    val premium: Boolean?,
    val purchases: Boolean?,
    val name: String?,
    val times_invited: Int?,
    val username: String?,
    val chips: Long?
)
