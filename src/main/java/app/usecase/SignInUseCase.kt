/*
 * Logs in through the auth repository and maps its Result onto SignInResult. Success keeps only
 * the API key from the response, an HTTP 401 becomes SignInUnauthorized, and every other failure
 * is wrapped unchanged in Error.
 */
package app.usecase

import app.auth.AuthRepository
import app.auth.Result
import app.models.SignInModel

class SignInUseCase(private val repository: AuthRepository) {
    suspend fun execute(signInModel: SignInModel): SignInResult =
            when (val result = repository.login(signInModel)) {
                is Result.SuccessResult -> SignInResult.Success(result.data.apiKey)
                is Result.ErrorResult -> SignInResult.Error(result)
                is Result.HttpErrorResult -> {
                    // Only status 401 is singled out; for example, a 403 or 500 HTTP error still
                    // ends up as Error.
                    if (result.errorCode == 401) {
                        SignInResult.SignInUnauthorized
                    } else {
                        SignInResult.Error(result)
                    }
                }
                is Result.InternetErrorResult -> SignInResult.Error(result)
                is Result.UnknownErrorResult -> SignInResult.Error(result)
            }

    sealed class SignInResult {
        data class Success(val apiKey: String) : SignInResult()
        data class Error(val outputError: Result<Any>) : SignInResult()
        object SignInUnauthorized : SignInResult()
    }
}
