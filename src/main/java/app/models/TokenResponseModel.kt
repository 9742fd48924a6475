/*
 * Wraps a single non-null token string in an immutable data class.
 */
package app.models

data class TokenResponseModel(
    val token: String
)
