package app.usecase

import app.auth.ChipsRepository
import app.auth.Result
import app.local.AppUsageLocalRepository
import app.models.DailyBonusModel

class CheckBonusUseCase(
    private val chipsRepository: ChipsRepository,
    private val appUsageLocalRepository: AppUsageLocalRepository
) {

    sealed class CheckBonusResult {
        data class DisplayBonus(val response: DailyBonusModel) : CheckBonusResult()
        object CheckBonusEmpty : CheckBonusResult()
        data class Error(val outputError: Result<Unit>) : CheckBonusResult()
    }

    suspend fun requestBonus(): CheckBonusResult {
        val response = chipsRepository.checkBonus()
        return when (response) {
            is Result.SuccessResult -> {
                // Store the time of this bonus request
                val now = kh.s_2.y(kh.f_2.y(), kh.p_2.p(), null).toString()
                val store = appUsageLocalRepository.userPreferencesStore
                val editor = store.preferencesProvider.get().edit()
                editor.putString(store.bonusRequestKey, now)
                // apply() is called here only after putString, so the edit is made before it is
                // saved.
                editor.apply()
                CheckBonusResult.DisplayBonus(response.data)
            }
            is Result.ErrorResult -> {
                CheckBonusResult.Error(response)
            }
            is Result.NetworkErrorResult -> {
                CheckBonusResult.Error(response)
            }
            is Result.ServerErrorResult -> {
                CheckBonusResult.Error(response)
            }
            is Result.ExceptionResult -> {
                CheckBonusResult.Error(response)
            }
        }
    }
}
