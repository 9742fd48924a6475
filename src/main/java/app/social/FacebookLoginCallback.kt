/*
 * Forwards Facebook login outcomes to the listener that the owning SocialLoginManager holds at the
 * moment each outcome arrives, mapping cancel, error and success to FacebookResult values.
 */
package app.social

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

internal class FacebookLoginCallback(
    private val owner: SocialLoginManager
) : FacebookCallback<LoginResult> {
    override fun onCancel() {
        owner.listener?.onResult(
            SocialLoginResult.FacebookResult.FacebookCancelled
        )
    }

    override fun onError(error: FacebookException) {
        owner.listener?.onResult(
            SocialLoginResult.FacebookResult.FacebookError(
                error = error
            )
        )
    }

    /**
     * Only the access token string is passed on; if no listener is set, the result is dropped.
     */
    override fun onSuccess(result: LoginResult) {
        owner.listener?.onResult(
            SocialLoginResult.FacebookResult.FacebookSuccess(
                token = result.accessToken.token
            )
        )
    }
}
