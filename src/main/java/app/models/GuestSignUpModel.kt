/*
 * Four required strings for guest sign-up; GuestUserModel repeats them plus apiKey.
 */
package app.models

data class GuestSignUpModel(
    val login: String,
    val provider: String,
    val uid: String,
    val email: String
)
