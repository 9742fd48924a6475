/*
 * Loads lobby tables and retries on an empty list or an HTTP error, with each retry taking one
 * unit from the injected attempts counter. Empty lists return Retry to execute's loop, while HTTP
 * errors recurse in place. The counter is never reset here, so attempts spent in one call stay
 * spent for later execute calls.
 */
package app.usecase

import app.auth.LobbyRepository
import app.auth.Result
import lobby.model.LobbyTableView

class GetRingsForLobbyUseCase(
    private val repository: LobbyRepository,
    private val attemptsCounter: Count
) {

    /**
     * Loops until a step other than Retry comes back. For example, a counter of 2 and three empty
     * responses give Retry, Retry, then Finish, which is reported as Done.
     */
    suspend fun execute(): ExecuteResult {
        var currentCommand = getRingsForLobby()
        while (currentCommand is Step.Retry) {
            currentCommand = getRingsForLobby()
        }

        return when (currentCommand) {
            is Step.Success -> ExecuteResult.Success(currentCommand.data)
            is Step.Error -> ExecuteResult.Error(currentCommand.outputError)
            is Step.Finish -> ExecuteResult.Done
            else -> error("Unexpected step $currentCommand")
        }
    }

    private suspend fun getRingsForLobby(): Step {
        return when (val response = repository.getLobbyTables()) {
            is Result.SuccessResult -> response.data.toStep()
            else -> handleResponse(response)
        }
    }

    private suspend fun handleResponse(response: Result<List<LobbyTableView>>) = when (response) {
        is Result.ErrorResult -> Step.Error(response)
        is Result.HttpErrorResult -> when (attemptsCounter.value) {
            // With zero attempts left, the HTTP error becomes a final Error instead of another
            // request.
            0 -> Step.Error(response)
            else -> {
                // The decrement happens before the recursive call, so each extra request uses
                // exactly one attempt.
                attemptsCounter.value--
                getRingsForLobby()
            }
        }
        is Result.InternetErrorResult -> Step.Error(response)
        is Result.UnknownErrorResult -> Step.Error(response)
        else -> throw IllegalArgumentException("Response must be correct type while is ${response}")
    }

    private fun List<LobbyTableView>.toStep(): Step {
        return when {
            // An empty list is not treated as an error: with no attempts left it ends as Finish,
            // which execute reports as Done.
            isEmpty() -> when(attemptsCounter.value){
                0 -> Step.Finish
                else -> {
                    attemptsCounter.value--
                    Step.Retry
                }
            }
            else -> Step.Success(this)
        }
    }


    sealed class ExecuteResult {
        data class Error(val outputError: Result<List<LobbyTableView>>) : ExecuteResult()
        object Done : ExecuteResult()
        data class Success(val data: List<LobbyTableView>) : ExecuteResult()
    }

    sealed class Step {
        data class Success(val data: List<LobbyTableView>) : Step()
        object Retry : Step()
        object Finish : Step()
        data class Error(val outputError: Result<List<LobbyTableView>>) : Step()
    }
}
