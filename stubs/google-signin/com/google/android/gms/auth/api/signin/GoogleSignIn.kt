// Stand-in for Google sign-in (play-services-auth), a sign-in service that cannot be reached
// here. No sign-in screen is drawn: the sign-in intent opens SignInHubActivity, which returns at
// once, and the account it returns is the one a run or a test put in [GoogleSignIn.nextAccount]
// (null: the user cancelled, SIGN_IN_CANCELLED).
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    /** Stand-in hook: the account the next sign-in returns; null makes it a cancelled sign-in. */
    @JvmStatic
    var nextAccount: GoogleSignInAccount? = null

    /** Stand-in hook: when set, the next sign-in fails with this status code instead. */
    @JvmStatic
    var nextErrorCode: Int? = null

    internal var signedIn: GoogleSignInAccount? = null

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(activity, options)

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = signedIn

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        nextErrorCode?.let { return Tasks.forException(ApiException(Status(it))) }
        val account = nextAccount
            ?: return Tasks.forException(ApiException(Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "cancelled")))
        signedIn = account
        return Tasks.forResult(account)
    }
}

class GoogleSignInClient internal constructor(private val context: Context, val options: GoogleSignInOptions) {
    val signInIntent: Intent get() = Intent(context, SignInHubActivity::class.java)

    fun signOut(): Task<Void?> {
        GoogleSignIn.signedIn = null
        return Tasks.forResult(null)
    }
}

class GoogleSignInAccount(
    val id: String?,
    val idToken: String?,
    val email: String?,
    val displayName: String? = null,
)

class GoogleSignInOptions private constructor(val serverClientId: String?, val requestEmail: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private var requestEmail = options.requestEmail

        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }

        fun requestEmail() = apply { requestEmail = true }

        fun build() = GoogleSignInOptions(serverClientId, requestEmail)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}

object GoogleSignInStatusCodes {
    const val SIGN_IN_FAILED = 12500
    const val SIGN_IN_CANCELLED = 12501
    const val SIGN_IN_CURRENTLY_IN_PROGRESS = 12502
}
