/*
 * Carries Facebook sign-up data: nullable login, provider, uid and email, plus a marketing opt-in
 * flag.
 */
package app.models

data class FacebookSignUpModel(
    val login: String?,
    val provider: String?,
    val uid: String?,
    val marketingOptIn: Boolean,
    val email: String?,
)
