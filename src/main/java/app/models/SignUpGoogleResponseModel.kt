/*
 * Describes an account after Google sign-up: numeric id, login, email and state.
 */
package app.models

data class SignUpGoogleResponseModel(
    val id: Long,
    val login: String,
    val email: String,
    val state: String
)
