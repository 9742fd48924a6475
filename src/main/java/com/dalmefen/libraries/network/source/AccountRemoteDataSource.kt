/*
 * Implements AccountDataSource by handing each call directly to UserApi, with no caching, retries
 * or error mapping, so the caller gets back exactly the NetworkResponse the API returns.
 */
package com.dalmefen.libraries.network.source

import com.dalmefen.libraries.network.api.UserApi
import com.dalmefen.libraries.network.dto.DeleteUserDto
import com.dalmefen.libraries.network.dto.UserUpdateRequestDto
import com.dalmefen.libraries.network.dto.UserUpgradeRequestDto

class AccountRemoteDataSource(
    private val userApi: UserApi
) : AccountDataSource {

    /**
     * This is the only call that reshapes its input: the raw key is wrapped in a DeleteUserDto
     * before it reaches the API.
     */
    override suspend fun deleteAccount(apiKey: String) = userApi.deleteAccount(DeleteUserDto(apiKey))

    override suspend fun getUserStats() = userApi.getUserStats()

    override suspend fun updateUser(dto: UserUpdateRequestDto) = userApi.updateUser(dto)

    override suspend fun upgradeUserAccount(dto: UserUpgradeRequestDto) = userApi.upgradeUserAccount(dto)
}
