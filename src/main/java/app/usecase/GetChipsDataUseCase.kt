/*
 * Combines the free-chips offer and the user's stats into one FreeChipsDataModel. execute runs the
 * two use cases one after the other, then returns the first failure it finds, checking free chips
 * before stats. It builds the model only when both calls succeeded. Missing stat counts default to
 * zero.
 */
package app.usecase

import app.auth.Result

class GetChipsDataUseCase(
    private val getUserStatsUseCase: GetUserStatsUseCase,
    private val getFreeChipsUseCase: GetFreeChipsUseCase
) {
    data class FreeChipsDataModel(
        val nowChips: Int,
        val lastWeekChips: Int,
        val lastMonthChips: Int,
        val minimumBalance: Int,
        val freeChips: Int,
        val freeChipsAvailable: Boolean
    )

    sealed class GetChipsDataResult {
        data class Error(val outputError: Result<Any>) : GetChipsDataResult()
        data class Success(val data: FreeChipsDataModel) : GetChipsDataResult()
    }

    suspend fun execute(): GetChipsDataResult {
        // Both calls always run in sequence, so the stats request is still made when the
        // free-chips request has already failed.
        val freeChips = getFreeChips()
        val userStats = getUserStats()

        // Example: if both calls fail, the free-chips error is returned and the stats error is
        // dropped.
        if (freeChips is GetFreeChipsUseCase.GetFreeChipsResult.Error) return GetChipsDataResult.Error(freeChips.outputError)
        if (userStats is GetUserStatsUseCase.GetUserStatsResult.Error) return GetChipsDataResult.Error(
            userStats.outputError
        )

        // These casts cannot fail because both Error cases returned above, and they smart-cast the
        // values for the field reads below.
        freeChips as GetFreeChipsUseCase.GetFreeChipsResult.Success
        userStats as GetUserStatsUseCase.GetUserStatsResult.Success

        // Null stat counts become 0, for example a null lastWeek gives lastWeekChips 0, while the
        // free-chips fields are copied as they are.
        val data = FreeChipsDataModel(
            nowChips = userStats.response.bank.chips ?: 0,
            lastWeekChips = userStats.response.chips.lastWeek ?: 0,
            lastMonthChips = userStats.response.chips.lastMonth ?: 0,
            minimumBalance = freeChips.response.minimumBalance,
            freeChips = freeChips.response.chips,
            freeChipsAvailable = freeChips.response.available
        )

        return GetChipsDataResult.Success(data = data)
    }

    /**
     * The when lists both variants and returns the result unchanged.
     */
    private suspend fun getFreeChips(): GetFreeChipsUseCase.GetFreeChipsResult =
        when (val result = getFreeChipsUseCase.execute()) {
            is GetFreeChipsUseCase.GetFreeChipsResult.Success -> result
            is GetFreeChipsUseCase.GetFreeChipsResult.Error -> result
        }

    private suspend fun getUserStats(): GetUserStatsUseCase.GetUserStatsResult =
        when (val result = getUserStatsUseCase.execute()) {
            is GetUserStatsUseCase.GetUserStatsResult.Success -> result
            is GetUserStatsUseCase.GetUserStatsResult.Error -> result
        }
}
