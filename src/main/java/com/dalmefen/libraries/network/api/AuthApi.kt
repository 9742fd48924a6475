/*
 * Declares the authentication endpoints as Retrofit suspend calls: three provider callbacks that
 * take a token or an installation id as query parameters, email sign-in, exchange of an API key
 * for tokens, sign-up validation, and four sign-up variants. Each call returns its parsed body
 * wrapped in NetworkResponse. The interface holds no state and imposes no call order of its own.
 */
package com.dalmefen.libraries.network.api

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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApi {

    // SignIn

    @GET("/auth/facebook/callback.json")
    suspend fun loginWithFacebook(
        @Query("section") section: String = "/signup",
        @Query("access_token") fbToken: String,
    ): NetworkResponse<FacebookLoginResponseDto>

    /**
     * The three callback paths start with a slash, so Retrofit resolves them against the host root
     * and drops any path segment of the base URL, while the api/ paths below stay relative to that
     * base URL.
     */
    @GET("/auth/google/callback.json")
    suspend fun loginWithGoogle(
        @Query("jwt") googleToken: String,
    ): NetworkResponse<GoogleLoginResponseDto>

    @GET("/auth/android_guest/callback.json")
    suspend fun loginAsGuest(
        @Query("installation_id") installationId: String,
    ): NetworkResponse<GuestLoginResponseDto>

    @POST("api/sessions")
    suspend fun login(@Body requestDto: SignInRequestDto): NetworkResponse<SignInResponseDto>

    /**
     * The API key travels as a query parameter on a POST that has no body.
     */
    @POST("api/v2/tokens")
    suspend fun getTokens(@Query("api_key") apiKey: String): NetworkResponse<TokenResponseDto>

    // SignUp

    @POST("api/validate")
    suspend fun validate(@Body requestDto: SignUpRequestDto): NetworkResponse<SignUpValidationResponseDto>

    /**
     * This method and the three below share one path and one HTTP method; they differ only in the
     * request and response body types.
     */
    @POST("api/signup")
    suspend fun signUp(@Body requestDto: SignUpRequestDto): NetworkResponse<SignUpResponseDto>

    @POST("api/signup")
    suspend fun signUpFacebook(@Body requestDto: SignUpFacebookRequestDto): NetworkResponse<SignUpFacebookResponseDto>

    @POST("api/signup")
    suspend fun signUpGoogle(@Body requestDto: SignUpGoogleRequestDto): NetworkResponse<SignUpGoogleResponseDto>

    @POST("api/signup")
    suspend fun signUpGuest(@Body requestDto: SignUpGuestRequestDto): NetworkResponse<SignUpGuestResponseDto>

}
