/*
 * Connects app models to the network AccountDataSource. Each suspend method makes one data source
 * call and passes the raw response to its own mapper, which builds the returned Result. Upgrade
 * and update first copy model fields into request DTOs. The class holds only its injected
 * collaborators, so calls share no state and need no order.
 */
package app.auth

import app.data.mapper.DeleteUserResponseMapper
import app.data.mapper.EmptyResponseMapper
import app.data.mapper.UserStatsMapper
import app.data.mapper.UserUpgradeMapper
import app.models.UserStatsModel
import app.models.UserUpdateRequestModel
import app.models.UserUpgradeRequestModel
import app.models.UserUpgradeResponseModel
import com.dalmefen.libraries.network.dto.AuthInfoUpgradeDto
import com.dalmefen.libraries.network.dto.UserUpdateDto
import com.dalmefen.libraries.network.dto.UserUpdateRequestDto
import com.dalmefen.libraries.network.dto.UserUpgradeRequestDto
import com.dalmefen.libraries.network.source.AccountDataSource

class AccountRepository(
    private val dataSource: AccountDataSource,
    private val updateUserDataMapper: EmptyResponseMapper,
    private val userStatsDataMapper: UserStatsMapper,
    private val deleteUserDataMapper: DeleteUserResponseMapper,
    private val upgradeUserAccountDataMapper: UserUpgradeMapper
) {

    // TODO: There are many repeated code in these methods
    suspend fun upgradeUserAccount(model: UserUpgradeRequestModel): Result<UserUpgradeResponseModel> {
        // Fields are copied one to one, and the nested auth info becomes an AuthInfoUpgradeDto
        // carrying only provider and uid.
        val dto = UserUpgradeRequestDto(
            login = model.login,
            email = model.email,
            password = model.password,
            marketingOptIn = model.marketingOptIn,
            authInfo = AuthInfoUpgradeDto(
                provider = model.authInfo.provider,
                uid = model.authInfo.uid
            )
        )
        val response = dataSource.upgradeUserAccount(dto)
        return upgradeUserAccountDataMapper.map(response)
    }

    suspend fun getUserStats(): Result<UserStatsModel> {
        val response = dataSource.getUserStats()
        return userStatsDataMapper.map(response)
    }

    suspend fun deleteAccount(password: String): Result<Unit> {
        // The password goes to the data source unchanged, and the delete mapper alone turns the
        // response into the Unit result.
        val response = dataSource.deleteAccount(password)
        return deleteUserDataMapper.map(response)
    }

    suspend fun updateUser(model: UserUpdateRequestModel): Result<Unit> {
        // The update request nests every field inside a user object, one level deeper than the
        // flat model.
        val dto = UserUpdateRequestDto(
            user = UserUpdateDto(
                name = model.name,
                gender = model.gender,
                location = model.location,
                mugshotFile = model.mugshotFile
            )
        )
        val response = dataSource.updateUser(dto)
        return updateUserDataMapper.map(response)
    }
}
