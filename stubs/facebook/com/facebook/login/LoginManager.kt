// Stand-in for the Facebook SDK (a sign-in service that cannot be reached here): the login
// manager. No login screen is drawn: logIn answers at once, through the callback registered on
// the CallbackManager, with the access token a run or a test put in [LoginManager.nextAccessToken]
// (null: the user cancelled), or with [LoginManager.nextError] when that is set.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginResult(
    val accessToken: AccessToken,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>,
)

class LoginManager private constructor() {
    internal class LocalCallbackManager : CallbackManager {
        var callback: FacebookCallback<LoginResult>? = null

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false
    }

    private var callbackManager: LocalCallbackManager? = null

    /** The token of the logged-in user, or null. */
    var currentAccessToken: AccessToken? = null
        private set

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        val local = callbackManager as? LocalCallbackManager ?: return
        local.callback = callback
        this.callbackManager = local
    }

    fun unregisterCallback(callbackManager: CallbackManager?) {
        (callbackManager as? LocalCallbackManager)?.callback = null
    }

    fun logIn(fragment: Fragment, permissions: Collection<String>?) = answer(permissions)

    fun logIn(activity: Activity, permissions: Collection<String>?) = answer(permissions)

    fun logInWithReadPermissions(fragment: Fragment, permissions: Collection<String>?) = answer(permissions)

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) = answer(permissions)

    fun logOut() {
        currentAccessToken = null
    }

    private fun answer(permissions: Collection<String>?) {
        val callback = callbackManager?.callback ?: return
        nextError?.let { return callback.onError(FacebookException(it)) }
        val token = nextAccessToken ?: return callback.onCancel()
        currentAccessToken = token
        callback.onSuccess(LoginResult(token, permissions.orEmpty().toSet(), emptySet()))
    }

    companion object {
        private val instance = LoginManager()

        /** Stand-in hook: the token the next login returns; null makes it a cancelled login. */
        @JvmStatic
        var nextAccessToken: AccessToken? = null

        /** Stand-in hook: when set, the next login fails with this message instead. */
        @JvmStatic
        var nextError: String? = null

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
