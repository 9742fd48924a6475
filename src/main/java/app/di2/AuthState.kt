/*
 * Models authentication as either logged in, holding access data, user and an optional login
 * method, or logged out.
 */
package app.di2

import app.models.AccessDataModel
import app.models.UserModel

sealed class AuthState {

    data class LoggedIn(
        val accessModel: AccessDataModel,
        val userModel: UserModel,
        val method: LoginMethod?,
    ) : AuthState()

    object LoggedOut : AuthState()

    /**
     * Each login method carries its own string value, which differs from the constant's name.
     */
    enum class LoginMethod(val value: String) {
        EMAIL("email"),
        GUEST("android_guest"),
        FACEBOOK("facebook"),
        GOOGLE("google")
    }
}
