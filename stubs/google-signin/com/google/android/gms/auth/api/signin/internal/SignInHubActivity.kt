// Stand-in for Google sign-in (play-services-auth): the activity the sign-in intent opens. It
// draws nothing and returns at once; GoogleSignIn.getSignedInAccountFromIntent answers from the
// stand-in's hooks.
package com.google.android.gms.auth.api.signin.internal

import android.app.Activity
import android.os.Bundle

class SignInHubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_OK)
        finish()
    }
}
