/*
 * Holds a Facebook user's tokens, identity and profile fields; all nine are nullable strings, so
 * callers must handle missing values.
 */
package app.models

data class FacebookUserModel(
    val accessToken: String?,
    val jwt: String?,
    val provider: String?,
    val uid: String?,
    val email: String?,
    val name: String?,
    val mugshotUrl: String?,
    val apiKey: String?,
    val login: String?,
)
