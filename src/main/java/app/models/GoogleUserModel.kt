/*
 * Holds four nullable strings for a user: provider, uid, email and apiKey.
 */
package app.models

data class GoogleUserModel(
    val provider: String?,
    val uid: String?,
    val email: String?,
    val apiKey: String?
)
