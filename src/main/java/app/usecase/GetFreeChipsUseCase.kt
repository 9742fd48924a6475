/*
 * Fetches free chips from the chips repository and reduces its Result to two outcomes: Success
 * carrying the FreeChipsModel, or Error carrying the original failed Result, which callers must
 * re-check to learn the failure kind.
 */
package app.usecase

import app.auth.ChipsRepository
import app.auth.Result
import app.models.FreeChipsModel

class GetFreeChipsUseCase(
    private val chipsRepository: ChipsRepository
) {
    suspend fun execute(): GetFreeChipsResult =
            when (val result = chipsRepository.getFreeChips()) {
                is Result.SuccessResult -> GetFreeChipsResult.Success(result.data)
                is Result.ErrorResult,
                is Result.HttpErrorResult,
                is Result.InternetErrorResult,
                is Result.UnknownErrorResult -> GetFreeChipsResult.Error(outputError = result)
            }

    sealed class GetFreeChipsResult {
        data class Success(val response: FreeChipsModel) : GetFreeChipsResult()
        data class Error(val outputError: Result<Any>) : GetFreeChipsResult()
    }
}
