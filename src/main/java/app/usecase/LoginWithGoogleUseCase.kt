/*
 * Does the same as the Facebook flow, but with a Google auth code. The result is Success when the
 * user has an API key, ContinueToSignUp when a keyless user may sign up, Empty otherwise, and
 * Error for any non-success response.
 */
package app.usecase

import app.auth.AuthRepository
import app.auth.Result
import app.models.GoogleUserModel

class LoginWithGoogleUseCase(
    private val repository: AuthRepository
) {

    sealed class LoginWithGoogleResult {
        data class Success(val userModel: GoogleUserModel) :
            LoginWithGoogleResult()

        data class ContinueToSignUp(val userModel: GoogleUserModel) :
            LoginWithGoogleResult()

        object LoginWithGoogleEmpty : LoginWithGoogleResult()

        data class Error(val outputError: Result<GoogleUserModel?>) :
            LoginWithGoogleResult()
    }

    suspend fun execute(authCode: String, canSignUp: Boolean): LoginWithGoogleResult {
        val response = repository.loginWithGoogle(authCode)
        return when (response) {
            is Result.SuccessResult -> {
                if (response.data?.apiKey != null) {
                    LoginWithGoogleResult.Success(response.data)
                } else if (response.data != null && canSignUp) {
                    LoginWithGoogleResult.ContinueToSignUp(response.data)
                } else {
                    // For example, data with a null apiKey and canSignUp false ends here, the same
                    // as null data.
                    LoginWithGoogleResult.LoginWithGoogleEmpty
                }
            }
            else -> {
                LoginWithGoogleResult.Error(response)
            }
        }
    }
}
