/*
 * Account upgrade request carrying credentials, a marketing opt-in flag and nested auth info.
 */
package app.models

data class UserUpgradeRequestModel(
        val login: String,
        val email: String,
        val password: String,
        val marketingOptIn: Boolean,
        val authInfo: AuthInfoUpgradeModel
)
