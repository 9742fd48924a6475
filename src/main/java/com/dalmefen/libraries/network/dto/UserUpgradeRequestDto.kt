package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json as j_2

/**
 * All five fields are non-null and have no defaults, so every one must be supplied.
 */
data class UserUpgradeRequestDto(
    val login: String,
    val email: String,
    val password: String,
    @j_2(name = "marketing_opt_in")
    val marketingOptIn: Boolean,
    @j_2(name = "auth_info")
    val authInfo: AuthInfoUpgradeDto,
)
