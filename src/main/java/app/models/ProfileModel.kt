/*
 * Holds profile fields; as a data class it gets generated equals, hashCode, toString and copy.
 */
package app.models

data class ProfileModel(
    val gender: String?,
    val country: String?,
    val playerSince: String,
    val lastSeen: String?,
    val awards: Int,
    val stake: String,
    val location: String?,
    val about: String?
)
