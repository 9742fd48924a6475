/*
 * Declares the account calls the app makes to the server. Each one suspends and returns its result
 * inside NetworkResponse, and calls whose reply carries nothing useful use Unit as the body type.
 */
package com.dalmefen.libraries.network.source

import com.dalmefen.libraries.network.NetworkResponse
import com.dalmefen.libraries.network.dto.UserStatsResponseDto
import com.dalmefen.libraries.network.dto.UserUpdateRequestDto
import com.dalmefen.libraries.network.dto.UserUpgradeRequestDto
import com.dalmefen.libraries.network.dto.UserUpgradeResponseDto

interface AccountDataSource {
    /**
     * The key is passed as a plain string, and the implementation wraps it itself.
     */
    suspend fun deleteAccount(apiKey: String): NetworkResponse<Unit>
    suspend fun getUserStats(): NetworkResponse<UserStatsResponseDto>
    suspend fun updateUser(dto: UserUpdateRequestDto): NetworkResponse<Unit>
    suspend fun upgradeUserAccount(dto: UserUpgradeRequestDto): NetworkResponse<UserUpgradeResponseDto>
}
