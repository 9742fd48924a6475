/*
 * Logs in with a Facebook access token through the auth repository and decides what the caller
 * should do next. An account with an API key counts as logged in. A returned user without a key
 * may continue to sign-up, but only when the caller allows it. Any non-success Result is wrapped
 * in Error.
 */
package app.usecase

import app.auth.AuthRepository
import app.auth.Result
import app.models.FacebookUserModel

class LoginWithFacebookUseCase(
    private val repository: AuthRepository
) {

    sealed class LoginWithFacebookResult {
        data class Success(val userModel: FacebookUserModel) :
            LoginWithFacebookResult()

        data class ContinueToSignUp(val userModel: FacebookUserModel) :
            LoginWithFacebookResult()

        object LoginWithFacebookEmpty : LoginWithFacebookResult()

        data class Error(val outputError: Result<FacebookUserModel?>) :
            LoginWithFacebookResult()
    }

    suspend fun execute(fbAccessToken: String, canSignUp: Boolean): LoginWithFacebookResult {
        val response = repository.loginWithFacebook(fbAccessToken)
        return when (response) {
            is Result.SuccessResult -> {
                // The safe call makes a null data value fail this check as well, so Success always
                // carries a user whose apiKey is non-null.
                if (response.data?.apiKey != null) {
                    LoginWithFacebookResult.Success(response.data)
                } else if (response.data != null && canSignUp) {
                    LoginWithFacebookResult.ContinueToSignUp(response.data)
                } else {
                    // This branch is reached when data is null, or when apiKey is null and
                    // canSignUp is false.
                    LoginWithFacebookResult.LoginWithFacebookEmpty
                }
            }
            else -> {
                LoginWithFacebookResult.Error(response)
            }
        }
    }
}
