/*
 * Same shape as GoogleLoginResponseDto, but auth_info maps to AuthInfoDto; success and errors
 * default to null for BaseResponseDto.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class GuestLoginResponseDto(
	val redirect: String?,
	@Json(name = "auth_info") val authInfo: AuthInfoDto?,
	override val success: Boolean? = null,
	override val errors: Any? = null
) : BaseResponseDto(success, errors)
