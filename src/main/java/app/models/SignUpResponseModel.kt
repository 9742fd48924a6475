/*
 * Describes a newly signed-up account: numeric id, login, email and state.
 */
package app.models

data class SignUpResponseModel(
    val id: Long,
    val login: String,
    val email: String,
    val state: String,
)
