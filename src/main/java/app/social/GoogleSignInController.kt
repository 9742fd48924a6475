/*
 * Sets up Google sign-in for a fragment and turns each sign-in result into a GoogleResult for a
 * SocialLoginCallback. initialize must run while the fragment can still register activity-result
 * launchers. It builds a client that requests an ID token and email, registers
 * GoogleSignInContract with that client, and exposes both the client and the launcher. Callers
 * launch signInLauncher themselves, and requireInitialized guards methods that need the listener,
 * client and launcher all set.
 */
package app.social

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException

class GoogleSignInController {
    /**
     * Can be replaced after initialize; the launcher reads it again each time a result arrives.
     */
    var listener: SocialLoginCallback? = null

    private var client: GoogleSignInClient? = null

    private var launcher: ActivityResultLauncher<Unit>? = null

    val signInLauncher: ActivityResultLauncher<Unit>? get() = launcher

    val googleSignInClient: GoogleSignInClient? get() = client

    /**
     * Throws IllegalArgumentException for the first of listener, client and launcher that is still
     * null, naming methodName in the message.
     */
    internal fun requireInitialized(methodName: String) {
        requireNotNull(listener) {
            "socialMediaLoginCallback has to be initialized " +
                    "before calling $methodName method"
        }
        requireNotNull(client) {
            "googleSignInClient has to be initialized " +
                    "before calling $methodName method"
        }
        requireNotNull(launcher) {
            "googleLauncher has to be initialized " +
                    "before calling $methodName method"
        }
    }

    fun initialize(
        fragment: Fragment,
        listener: SocialLoginCallback?
    ) {
        this.listener = listener

        val options = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        val client = GoogleSignIn.getClient(fragment.requireActivity(), options)
        this.client = client

        launcher = fragment.registerForActivityResult(
            GoogleSignInContract(client)
        ) { task ->
            // Results are delivered to the callback set at the time the result arrives
            val callback = this.listener ?: return@registerForActivityResult
            // getResult rethrows the failure as ApiException when it is one; any other exception
            // falls through to the generic catch.
            val token = try {
                task.getResult(ApiException::class.java).idToken
            } catch (e: ApiException) {
                // A sign-in the user cancelled is reported as such, not as an error.
                callback.onResult(
                    if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) SocialLoginResult.GoogleResult.GoogleCancelled
                    else SocialLoginResult.GoogleResult.GoogleApiError(e)
                )
                return@registerForActivityResult
            } catch (e: Exception) {
                callback.onResult(
                    SocialLoginResult.GoogleResult.GoogleUnknownError(e)
                )
                return@registerForActivityResult
            }

            // A sign-in that succeeds without an ID token is reported as GoogleMissingToken rather
            // than as a success.
            token?.let {
                callback.onResult(
                    result = SocialLoginResult.GoogleResult.GoogleSuccess(it)
                )
            } ?: callback.onResult(
                result = SocialLoginResult.GoogleResult.GoogleMissingToken
            )
        }
    }
}
