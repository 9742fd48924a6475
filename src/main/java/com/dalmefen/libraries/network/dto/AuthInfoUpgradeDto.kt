/*
 * Pair of provider and uid, both non-null strings.
 */
package com.dalmefen.libraries.network.dto

data class AuthInfoUpgradeDto(
    val provider: String,
    val uid: String,
)
