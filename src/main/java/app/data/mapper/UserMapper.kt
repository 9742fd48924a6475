/*
 * Builds a UserModel from a user response DTO, copying scalar fields and nesting favorites,
 * profile and level into their own models.
 */
package app.data.mapper

import app.models.FavoritesModel
import app.models.LevelModel
import app.models.ProfileModel
import app.models.UserModel
import app.models.UserType
import com.dalmefen.libraries.network.dto.UserResponseDto

class UserMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any {
    responseData as UserResponseDto
    // The two positional nulls leave those UserModel fields empty. userType is set to
    // UserType.GUEST whatever the DTO contains.
    return UserModel(
        responseData.id,
        responseData.url,
        if (responseData.avatar.startsWith("http")) {
          responseData.avatar
        } else {
          "https:" + responseData.avatar
        },
        responseData.tickets,
        responseData.rank,
        responseData.status,
        responseData.email,
        FavoritesModel(
            responseData.favorites.rings,
            responseData.favorites.tournaments
        ),
        responseData.premium,
        responseData.name,
        responseData.purchases,
        responseData.username,
        responseData.chips,
        ProfileModel(
            responseData.profile.gender,
            responseData.profile.country,
            responseData.profile.playerSince,
            responseData.profile.lastSeen,
            responseData.profile.awards,
            responseData.profile.stake,
            responseData.profile.location,
            responseData.profile.about
        ),
        LevelModel(
            responseData.level.end,
            responseData.level.max,
            responseData.level.name,
            responseData.level.number,
            responseData.level.start,
            responseData.level.points
        ),
        null,
        null,
        userType = UserType.GUEST
    )
  }
}
