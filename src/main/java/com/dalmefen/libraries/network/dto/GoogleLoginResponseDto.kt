/*
 * Optional redirect and auth_info with GoogleAuthInfoDto; success and errors default to null and
 * are passed up to BaseResponseDto.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class GoogleLoginResponseDto(
	val redirect: String?,
	@Json(name = "auth_info") val authInfo: GoogleAuthInfoDto?,
	override val success: Boolean? = null,
	override val errors: Any? = null
) : BaseResponseDto(success, errors)
