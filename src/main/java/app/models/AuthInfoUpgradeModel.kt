/*
 * Provider name and uid pair, nested as authInfo inside UserUpgradeRequestModel.
 */
package app.models

data class AuthInfoUpgradeModel(
        val provider: String,
        val uid: String
)
