/*
 * Asks the chips repository to add free chips and maps the outcome: a SuccessResult becomes
 * AddFreeChipsSuccess, and its data is discarded.
 */
package app.usecase

import app.auth.ChipsRepository
import app.auth.Result

class AddFreeChipsUseCase(
    private val chipsRepository: ChipsRepository
) {

    suspend fun execute(): AddFreeChipsResult {

        // Any result other than SuccessResult, whatever its subtype, is passed through whole as
        // the error value.
        return when(val result = chipsRepository.addFreeChips()) {
            is Result.SuccessResult -> AddFreeChipsResult.AddFreeChipsSuccess(Unit)
            else -> AddFreeChipsResult.AddFreeChipsError(result)
        }
    }

    sealed class AddFreeChipsResult {
        data class AddFreeChipsSuccess(
            val response: Unit
        ): AddFreeChipsResult() {
            override fun toString() = "Success(response=$response)"
        }

        data class AddFreeChipsError(
            val outputError: Result<Any>
        ): AddFreeChipsResult() {
            override fun toString() = "Error(outputError=$outputError)"
        }
    }
}
