/*
 * Holds sign-up data with nullable login, provider, uid and email, and a non-null marketing opt-in
 * flag.
 */
package app.models

data class GoogleSignUpModel(
    val login: String?,
    val provider: String?,
    val uid: String?,
    val marketingOptIn: Boolean,
    val email: String?
)
