/*
 * Activity result contract for Google sign-in: launching takes no input and starts the client's
 * sign-in intent, and the returned intent, which may be null, becomes a Task holding either the
 * signed-in account or the failure.
 */
package app.social

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.tasks.Task

internal class GoogleSignInContract(
    private val client: GoogleSignInClient
) : ActivityResultContract<Unit, Task<GoogleSignInAccount>>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return client.signInIntent
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Task<GoogleSignInAccount> {
        return GoogleSignIn.getSignedInAccountFromIntent(intent)
    }
}
