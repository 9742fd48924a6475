/*
 * Describes an account after Facebook sign-up: numeric id, login, email and state.
 */
package app.models

data class SignUpFacebookResponseModel(
    val id: Long,
    val login: String,
    val email: String,
    val state: String,
)
