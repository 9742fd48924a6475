/*
 * Persists a user by copying a UserModel field by field into a UserEntity, along with nested
 * favorites, profile and level entities. It then serialises the entity to JSON with Moshi and
 * saves it under the manager's key, which replaces any value saved there before.
 */
package app.usecase

import app.models.UserModel
import app.storage.UserStoreManager
import com.dalmefen.libraries.storage.entity.FavoritesEntity
import com.dalmefen.libraries.storage.entity.LevelEntity
import com.dalmefen.libraries.storage.entity.ProfileEntity
import com.dalmefen.libraries.storage.entity.UserEntity
import com.squareup.moshi.internal.NullSafeJsonAdapter

class UserStore(val userStoreManager: UserStoreManager) {

    fun saveUser(userModel: UserModel) {
        // Most fields are copied directly, but userType is reduced to its name string.
        val entity = UserEntity(
            avatar = userModel.avatar,
            chips = userModel.chips,
            email = userModel.email,
            favorites = userModel.favorites.run {
                FavoritesEntity(
                    rings = rings,
                    tournaments = tournaments
                )
            },
            id = userModel.id,
            name = userModel.name,
            profile = userModel.profile.run {
                ProfileEntity(
                    country = country,
                    gender = gender,
                    about = about,
                    awards = awards,
                    lastSeen = lastSeen,
                    location = location,
                    playerSince = playerSince,
                    stake = stake,
                )
            },
            provider = userModel.provider,
            rank = userModel.rank,
            level = userModel.level.run {
                LevelEntity(
                    end = end,
                    max = max,
                    name = name,
                    number = number,
                    points = points,
                    start = start
                )
            },
            premium = userModel.premium,
            purchases = userModel.purchases,
            status = userModel.status,
            tickets = userModel.tickets,
            uid = userModel.uid,
            url = userModel.url,
            username = userModel.username,
            userType = userModel.userType.name
        )
        val adapter = userStoreManager.jsonProvider.moshi.adapter(UserEntity::class.java)
        // The adapter is looked up again on every call, and putString under the same key
        // overwrites the previously saved user.
        val json = NullSafeJsonAdapter(adapter).toJson(entity)
        val editor = userStoreManager.preferencesProvider.getPreferences().edit()
        editor.putString(userStoreManager.key, json)
        editor.apply()
    }
}
