/*
 * Validation result holding a valid flag and a nullable list of error strings.
 */
package com.dalmefen.libraries.network.dto

data class ValidationDto(
    val valid: Boolean,
    val errors: List<String>?
)
