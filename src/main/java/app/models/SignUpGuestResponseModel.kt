/*
 * Describes a guest account after sign-up: numeric id, login, email and state.
 */
package app.models

data class SignUpGuestResponseModel(
    val id: Long,
    val login: String,
    val email: String,
    val state: String,
)
