/*
 * Holds sign-up input: login, email, password and a marketing opt-in flag.
 */
package app.models

data class SignUpModel(
    val login: String,
    val email: String,
    val marketingOptIn: Boolean,
    val password: String,
)
