/*
 * Request body with credentials, marketing consent and auth info; Moshi writes two fields under
 * snake_case keys.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class UserUpgradeRequestDto(
    val login: String,
    val email: String,
    val password: String,
    @Json(name = "marketing_opt_in")
    val marketingOptIn: Boolean,
    @Json(name = "auth_info")
    val authInfo: AuthInfoUpgradeDto,
)
