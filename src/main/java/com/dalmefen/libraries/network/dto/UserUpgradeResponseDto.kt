/*
 * Response whose optional success flag and errors are passed to BaseResponseDto.
 */
package com.dalmefen.libraries.network.dto

data class UserUpgradeResponseDto(
    override val success: Boolean? = null,
    override val errors: Any? = null,
) : BaseResponseDto(success, errors)
