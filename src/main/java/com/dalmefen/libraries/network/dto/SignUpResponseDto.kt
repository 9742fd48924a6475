/*
 * Sign-up reply with a nullable user; success and errors default to null and are passed up to
 * BaseResponseDto.
 */
package com.dalmefen.libraries.network.dto

data class SignUpResponseDto(
        val user: UserDto?,
        override val success: Boolean? = null,
        override val errors: Any? = null
) : BaseResponseDto(success, errors)
