/*
 * Fetches the current user's statistics from the account repository, with no input, and maps the
 * outcome to Success holding the stats model or to Error holding the failure result as received.
 */
package app.usecase

import app.auth.AccountRepository
import app.auth.Result
import app.auth.Result.ErrorResult
import app.auth.Result.HttpErrorResult
import app.auth.Result.InternetErrorResult
import app.auth.Result.SuccessResult
import app.auth.Result.UnknownErrorResult
import app.models.UserStatsModel

class GetUserStatsUseCase(private val accountRepository: AccountRepository) {
    sealed class GetUserStatsResult {
        data class Success(val response: UserStatsModel) : GetUserStatsResult()
        data class Error(val outputError: Result<Unit>) : GetUserStatsResult()
    }

    suspend fun execute() : GetUserStatsResult {
        // The success payload goes straight into Success without a cast, while every failure kind
        // is wrapped whole so the caller can still tell them apart.
        return when(val result = accountRepository.getUserStats()) {
            is ErrorResult,
            is HttpErrorResult,
            is InternetErrorResult,
            is UnknownErrorResult -> GetUserStatsResult.Error(result)
            is SuccessResult -> GetUserStatsResult.Success(result.data)
        }
    }
}
