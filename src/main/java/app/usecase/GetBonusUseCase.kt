/*
 * Requests a bonus from the chips repository and turns the outcome into a smaller result. A
 * success wraps the returned BonusModel, and any of the four failure variants goes, unchanged,
 * inside Error, so callers can inspect the original failure.
 */
package app.usecase

import app.auth.ChipsRepository
import app.auth.Result
import app.models.BonusModel
import app.models.BonusRequestModel

class GetBonusUseCase(
    private val chipsRepository: ChipsRepository
) {
    sealed class GetBonusResult {
        data class Error(val outputError: Result<Any>) : GetBonusResult()
        data class Success(val response: BonusModel) : GetBonusResult()
    }

    suspend fun execute(bonusRequestModel: BonusRequestModel): GetBonusResult {
        return when (val result = chipsRepository.getBonus(bonusRequestModel)) {
            is Result.SuccessResult -> GetBonusResult.Success(response = result.data)
            is Result.ErrorResult, is Result.HttpErrorResult, is Result.InternetErrorResult,
            is Result.UnknownErrorResult -> GetBonusResult.Error(outputError = result)
        }
    }
}
