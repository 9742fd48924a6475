/*
 * Restores the persisted user from key-value preferences. The JSON string stored under the
 * manager's key is parsed with a Moshi adapter into a UserEntity. That entity is then copied field
 * by field into a UserModel with nested favorites, level and profile models. The preferences
 * provider, the key and the Moshi instance all come from the injected UserStoreManager.
 */
package app.usecase

import app.models.FavoritesModel
import app.models.LevelModel
import app.models.ProfileModel
import app.models.UserModel
import app.models.UserType
import app.storage.UserStoreManager
import com.dalmefen.libraries.storage.entity.UserEntity
import com.squareup.moshi.internal.NullSafeJsonAdapter

/**
 * Only reads the stored entry; nothing here writes or clears it.
 */
class LocalUserReader(
    private val userStoreManager: UserStoreManager
) {
    // Reads the stored user JSON from preferences and maps it to a model, or null if none is stored.
    fun loadUser(): UserModel? {
        // The null default makes a missing key yield null, so the method returns null without
        // attempting a parse.
        val string = userStoreManager.preferencesProvider.get().getString(userStoreManager.key, null)
        val userEntity = if (string != null) {
            // NullSafeJsonAdapter turns a stored JSON null literal into a null entity instead of
            // passing it to the UserEntity adapter; malformed JSON still throws from fromJson.
            NullSafeJsonAdapter(userStoreManager.jsonProvider.moshi.adapter(UserEntity::class.java)).fromJson(string)
        } else null
        // userType is stored as a string and converted with UserType.valueOf, which throws
        // IllegalArgumentException when the stored name matches no enum constant.
        if (userEntity != null)
            return UserModel(
                chips = userEntity.chips,
                id = userEntity.id,
                email = userEntity.email,
                favorites = FavoritesModel(
                    rings = userEntity.favorites.rings,
                    tournaments = userEntity.favorites.tournaments
                ),
                level = LevelModel(
                    end = userEntity.level.end,
                    max = userEntity.level.max,
                    name =userEntity.level.name,
                    number = userEntity.level.number,
                    start = userEntity.level.start,
                    points = userEntity.level.points
                ),
                name = userEntity.name,
                premium = userEntity.premium,
                profile = ProfileModel(
                    gender = userEntity.profile.gender,
                    country = userEntity.profile.country,
                    playerSince = userEntity.profile.playerSince,
                    lastSeen = userEntity.profile.lastSeen,
                    awards = userEntity.profile.awards,
                    stake = userEntity.profile.stake,
                    location = userEntity.profile.location,
                    about = userEntity.profile.about
                ),
                provider = userEntity.provider,
                purchases = userEntity.purchases,
                rank = userEntity.rank,
                status = userEntity.status,
                tickets = userEntity.tickets,
                uid = userEntity.uid,
                url = userEntity.url,
                avatar = userEntity.avatar,
                username = userEntity.username,
                userType = UserType.valueOf(userEntity.userType)
            )

        else return null
    }
}
