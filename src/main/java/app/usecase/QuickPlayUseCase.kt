/*
 * Asks the lobby repository for a quick-play table for a game type. It returns the table in
 * Success or wraps any non-success Result in Error.
 */
package app.usecase

import app.auth.LobbyRepository
import app.auth.Result
import app.models.GameType
import app.models.TableRequestModel

class QuickPlayUseCase(
    private val repository: LobbyRepository
) {

    sealed class QuickPlayResult {
        data class Error(val outputError: Result<TableRequestModel>) :
            QuickPlayResult()

        data class Success(val response: TableRequestModel, val playNow: Boolean) :
            QuickPlayResult()
    }

    /**
     * Only gameType is sent to the repository, and playNow is returned unchanged in Success so the
     * caller can decide what to do with the table.
     */
    suspend fun execute(gameType: GameType, playNow: Boolean): QuickPlayResult {
        val response = repository.quickPlay(gameType)
        return when (response) {
            is Result.SuccessResult -> {
                QuickPlayResult.Success(response.data, playNow)
            }
            else -> {
                QuickPlayResult.Error(response)
            }
        }
    }
}
