/*
 * Describes the authentication calls: signing in with credentials, a guest installation id, or a
 * Facebook or Google token; creating accounts in the same ways; fetching the current user;
 * exchanging a key for tokens; and checking sign-up data. Every method suspends and wraps its
 * result in NetworkResponse, so callers must run them from a coroutine and unwrap the response to
 * reach the typed body.
 */
package com.dalmefen.libraries.network.source

import com.dalmefen.libraries.network.NetworkResponse
import com.dalmefen.libraries.network.dto.FacebookLoginResponseDto
import com.dalmefen.libraries.network.dto.GoogleLoginResponseDto
import com.dalmefen.libraries.network.dto.GuestLoginResponseDto
import com.dalmefen.libraries.network.dto.SignInRequestDto
import com.dalmefen.libraries.network.dto.SignInResponseDto
import com.dalmefen.libraries.network.dto.SignUpFacebookRequestDto
import com.dalmefen.libraries.network.dto.SignUpFacebookResponseDto
import com.dalmefen.libraries.network.dto.SignUpGoogleRequestDto
import com.dalmefen.libraries.network.dto.SignUpGoogleResponseDto
import com.dalmefen.libraries.network.dto.SignUpGuestRequestDto
import com.dalmefen.libraries.network.dto.SignUpGuestResponseDto
import com.dalmefen.libraries.network.dto.SignUpRequestDto
import com.dalmefen.libraries.network.dto.SignUpResponseDto
import com.dalmefen.libraries.network.dto.SignUpValidationResponseDto
import com.dalmefen.libraries.network.dto.TokenResponseDto
import com.dalmefen.libraries.network.dto.UserResponseDto

interface AuthDataSource {
    suspend fun login(dto: SignInRequestDto): NetworkResponse<SignInResponseDto>
    /**
     * Guest login is keyed by an installation id rather than by credentials or a social token.
     */
    suspend fun loginAsGuest(installationId: String): NetworkResponse<GuestLoginResponseDto>
    suspend fun loginWithFacebook(fbToken: String): NetworkResponse<FacebookLoginResponseDto>
    suspend fun loginWithGoogle(googleToken: String): NetworkResponse<GoogleLoginResponseDto>
    /**
     * This takes no argument, and the implementation serves it from UserApi rather than from
     * AuthApi, the only call here that does so.
     */
    suspend fun getUser(): NetworkResponse<UserResponseDto>
    suspend fun getTokens(apiKey: String): NetworkResponse<TokenResponseDto>
    suspend fun signUp(signUpRequestDto: SignUpRequestDto): NetworkResponse<SignUpResponseDto>
    suspend fun signUpFacebook(dto: SignUpFacebookRequestDto): NetworkResponse<SignUpFacebookResponseDto>
    suspend fun signUpGoogle(dto: SignUpGoogleRequestDto): NetworkResponse<SignUpGoogleResponseDto>
    suspend fun signUpGuest(signUpRequestDto: SignUpGuestRequestDto): NetworkResponse<SignUpGuestResponseDto>
    /**
     * This reuses SignUpRequestDto, the same type that signUp takes, so a single built request
     * object can be passed to both calls.
     */
    suspend fun validate(signUpRequestDto: SignUpRequestDto): NetworkResponse<SignUpValidationResponseDto>
}
