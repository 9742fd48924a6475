/*
 * Login response with a redirect and auth info; success and errors default to null and pass to
 * BaseResponseDto.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class FacebookLoginResponseDto(
    val redirect: String?,
    @Json(name = "auth_info") val authInfo: FacebookAuthInfoDto?,
    override val success: Boolean? = null,
    override val errors: Any? = null
) : BaseResponseDto(success, errors)
