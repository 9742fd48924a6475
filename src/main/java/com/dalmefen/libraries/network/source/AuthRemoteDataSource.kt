/*
 * Implements AuthDataSource on top of two API services. AuthApi handles every sign-in, sign-up,
 * token and validation call, and UserApi is used only for getUser. Each override returns the API
 * result directly with an inferred type, so the API methods' return types must match those
 * declared in the interface.
 */
package com.dalmefen.libraries.network.source

import com.dalmefen.libraries.network.api.AuthApi
import com.dalmefen.libraries.network.api.UserApi
import com.dalmefen.libraries.network.dto.SignInRequestDto
import com.dalmefen.libraries.network.dto.SignUpFacebookRequestDto
import com.dalmefen.libraries.network.dto.SignUpGoogleRequestDto
import com.dalmefen.libraries.network.dto.SignUpGuestRequestDto
import com.dalmefen.libraries.network.dto.SignUpRequestDto

class AuthRemoteDataSource(
    private val authApi: AuthApi,
    private val userApi: UserApi
) : AuthDataSource {

    override suspend fun login(dto: SignInRequestDto) = authApi.login(dto)

    override suspend fun loginAsGuest(installationId: String) = authApi.loginAsGuest(installationId)

    /**
     * Facebook login is the only call that adds an argument of its own: the fixed string "/signup"
     * goes ahead of the token, so every Facebook login sends that same value.
     */
    override suspend fun loginWithFacebook(fbToken: String) = authApi.loginWithFacebook(
        "/signup",
        fbToken
    )

    override suspend fun loginWithGoogle(googleToken: String) = authApi.loginWithGoogle(googleToken)

    override suspend fun getUser() = userApi.getUser()

    override suspend fun getTokens(apiKey: String) = authApi.getTokens(apiKey)

    override suspend fun signUp(signUpRequestDto: SignUpRequestDto) = authApi.signUp(signUpRequestDto)

    override suspend fun signUpFacebook(dto: SignUpFacebookRequestDto) = authApi.signUpFacebook(dto)

    override suspend fun signUpGoogle(dto: SignUpGoogleRequestDto) = authApi.signUpGoogle(dto)

    override suspend fun signUpGuest(signUpRequestDto: SignUpGuestRequestDto) =
        authApi.signUpGuest(signUpRequestDto)

    override suspend fun validate(signUpRequestDto: SignUpRequestDto) =
        authApi.validate(signUpRequestDto)
}
