/*
 * Carries an optional user plus success and errors, which are passed to BaseResponseDto and
 * default to null.
 */
package com.dalmefen.libraries.network.dto

data class SignUpFacebookResponseDto(
    val user: UserDto?,
    override val success: Boolean? = null,
    override val errors: Any? = null
) : BaseResponseDto(success, errors)
