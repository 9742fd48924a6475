// Stand-in for the Facebook SDK (a sign-in service that cannot be reached here): the values and
// callbacks of a Facebook login.
package com.facebook

import android.content.Intent

class AccessToken(val token: String, val userId: String, val applicationId: String = "local-facebook-app")

open class FacebookException(message: String?) : RuntimeException(message)

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel()

    fun onError(error: FacebookException)
}

/** Holds the login callbacks registered through it; the stand-in answers without a screen. */
interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = com.facebook.login.LoginManager.LocalCallbackManager()
    }
}
