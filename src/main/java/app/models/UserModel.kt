/*
 * Holds a user's account state and nests favorites, profile, level and user type; rank, name,
 * provider and uid may be null.
 */
package app.models

data class UserModel(
    val id: Long,
    val url: String,
    val avatar: String,
    val tickets: Long,
    val rank: Long?,
    val status: String,
    val email: String,
    val favorites: FavoritesModel,
    val premium: Boolean,
    val name: String?,
    val purchases: Boolean,
    val username: String,
    val chips: Long,
    val profile: ProfileModel,
    val level: LevelModel,
    val provider: String?,
    val uid: String?,
    val userType: UserType,
) {
    /**
     * The companion object is empty, but it lets extension functions be called as
     * UserModel.someFunction().
     */
    companion object
}
