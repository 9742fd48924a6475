/*
 * Same four fields as GuestSignUpModel, plus an apiKey that may be null.
 */
package app.models

data class GuestUserModel(
    val apiKey: String?,
    val login: String,
    val provider: String,
    val uid: String,
    val email: String
)
