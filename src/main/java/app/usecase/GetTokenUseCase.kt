/*
 * Asks the auth repository for tokens for a device id and reduces its five result kinds to two
 * outcomes: the token string on success, or the repository's failure result passed back unchanged
 * inside Error.
 */
package app.usecase

import app.auth.AuthRepository
import app.auth.Result
import app.auth.Result.ErrorResult
import app.auth.Result.HttpErrorResult
import app.auth.Result.InternetErrorResult
import app.auth.Result.SuccessResult
import app.auth.Result.UnknownErrorResult
import app.models.TokenResponseModel

class GetTokenUseCase(private val repository: AuthRepository) {
    sealed class GetTokenResult {
        data class TokenReceived(val token: String) : GetTokenResult()
        data class Error(val outputError: Result<Unit>) : GetTokenResult()
    }

    suspend fun execute(androidId: String) : GetTokenResult {
        // The four failure kinds share one branch. On success the payload is cast to
        // TokenResponseModel, so a payload of any other type throws ClassCastException instead of
        // returning Error.
        return when(val token = repository.getTokens(androidId)) {
            is ErrorResult,
            is HttpErrorResult,
            is InternetErrorResult,
            is UnknownErrorResult -> GetTokenResult.Error(token)
            is SuccessResult -> GetTokenResult.TokenReceived((token.data as TokenResponseModel).token)
        }
    }
}
