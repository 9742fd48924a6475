/*
 * Declares the current user's account endpoints: profile and stats fetches, an update, an account
 * upgrade and erasure. Each is a Retrofit suspend call that returns NetworkResponse.
 */
package com.dalmefen.libraries.network.api

import com.dalmefen.libraries.network.NetworkResponse
import com.dalmefen.libraries.network.dto.DeleteUserDto
import com.dalmefen.libraries.network.dto.UserResponseDto
import com.dalmefen.libraries.network.dto.UserStatsResponseDto
import com.dalmefen.libraries.network.dto.UserUpdateRequestDto
import com.dalmefen.libraries.network.dto.UserUpgradeRequestDto
import com.dalmefen.libraries.network.dto.UserUpgradeResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface UserApi {

    /**
     * The query string is fixed in the annotation, so every call requests level, tickets,
     * favorites, big avatar and email together.
     */
    @GET("api/user?user_level=1&tickets=1&favorites=1&avatar=big&email=1")
    suspend fun getUser(): NetworkResponse<UserResponseDto>

    @GET("api/v2/me")
    suspend fun getUserStats(): NetworkResponse<UserStatsResponseDto>

    @POST("api/user")
    suspend fun updateUser(@Body dto: UserUpdateRequestDto)
            : NetworkResponse<Unit>

    /**
     * Unlike the other writes here, this one uses PUT, on a path under signup rather than under
     * user.
     */
    @PUT("api/signup/upgrade")
    suspend fun upgradeUserAccount(@Body dto: UserUpgradeRequestDto)
            : NetworkResponse<UserUpgradeResponseDto>

    @POST("api/user/erase")
    suspend fun deleteAccount(@Body body: DeleteUserDto): NetworkResponse<Unit>
}
