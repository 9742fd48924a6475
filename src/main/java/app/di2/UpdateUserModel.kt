package app.di2

import app.models.UserType

/**
 * Model for operations with active user data.
 *
 * @property avatar Optionally update user's avatar.
 * @property email Optionally update user email.
 * @property name Optionally update user's name.
 * @property gender Optionally update user gender.
 * @property country Optionally update user's country.
 * @property stake Optionally update user's stake.
 * @property location Optionally update user's location.
 *
 */
data class UpdateUserModel(
    val url: String? = null,
    val avatar: String? = null,
    val tickets: Long? = null,
    val status: String? = null,
    val email: String? = null,
    val rings: List<Long>? = null,
    val tournaments: List<Long>? = null,
    val premium: Boolean? = null,
    val name: String? = null,
    val purchases: Boolean? = null,
    val username: String? = null,
    val chips: Long? = null,
    val gender: String? = null,
    val country: String? = null,
    val playerSince: String? = null,
    val lastSeen: String? = null,
    val awards: Int? = null,
    val stake: String? = null,
    val location: String? = null,
    val about: String? = null,
    val end: Int? = null,
    val max: Boolean? = null,
    val levelName: String? = null,
    val number: Int? = null,
    val start: Int? = null,
    val provider: String? = null,
    val uid: String? = null,
    val userType: UserType? = null,
    val points: Int? = null,
)
