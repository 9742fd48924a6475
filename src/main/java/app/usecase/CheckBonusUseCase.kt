/*
 * Requests the daily bonus from the chips repository and maps its Result into a CheckBonusResult.
 * On success it stores the current local time, with its zone, in the bonus preferences and then
 * returns the bonus data. Every failure kind is wrapped in Error unchanged and leaves the stored
 * time as it was.
 */
package app.usecase

import app.auth.ChipsRepository
import app.auth.Result
import app.storage.UserPreferencesStore
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import app.models.DailyBonusModel

class CheckBonusUseCase(
    private val chipsRepository: ChipsRepository,
    val bonusStorage: UserPreferencesStore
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
                val now = ZonedDateTime.ofLocal(LocalDateTime.now(), ZoneId.systemDefault(), null).toString()
                // The time is written only on the success path, so the stored value reflects the
                // last bonus request that succeeded.
                val editor = bonusStorage.preferencesProvider.get().edit()
                editor.putString(bonusStorage.key, now)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a read made right after already sees the new time.
                editor.apply()
                CheckBonusResult.DisplayBonus(response.data)
            }
            is Result.ErrorResult -> {
                CheckBonusResult.Error(response)
            }
            is Result.HttpErrorResult -> {
                CheckBonusResult.Error(response)
            }
            is Result.InternetErrorResult -> {
                CheckBonusResult.Error(response)
            }
            is Result.UnknownErrorResult -> {
                CheckBonusResult.Error(response)
            }
        }
    }
}
