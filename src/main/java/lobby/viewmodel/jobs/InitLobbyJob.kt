/*
 * Fetches the lobby's rings once and branches on the result: errors and the limit case only log,
 * while success hands the data to HandleSuccessJob and starts loading rings.
 */
package lobby.viewmodel.jobs

import androidx.lifecycle.viewModelScope
import app.usecase.GetRingsForLobbyUseCase.ExecuteResult.Done
import app.usecase.GetRingsForLobbyUseCase.ExecuteResult.Error as Failure
import app.usecase.GetRingsForLobbyUseCase.ExecuteResult.Success
import com.dalmefen.feature.lobby.screen.list.HandleSuccessJob
import com.dalmefen.feature.lobby.screen.list.LobbyViewModel
import kotlinx.coroutines.launch
import logging.ErrorLogger

internal class InitLobbyJob(private val viewModel: LobbyViewModel) {

    suspend fun run() {
        with(viewModel.getRingsForLobbyUseCase.execute()) {
            when (this) {
                is Failure -> ErrorLogger.log("Get Lobby error")
                is Success -> {
                    // Launched as its own coroutine, so loadRings runs without waiting for the
                    // success handling to finish.
                    viewModel.viewModelScope.launch {
                        HandleSuccessJob(
                            viewModel,
                            this@with.data
                        ).run()
                    }
                    viewModel.loadRings()
                }
                // Done is logged as a limit, and no state changes.
                Done -> ErrorLogger.log("Get Lobby limit")
            }
        }
    }
}
