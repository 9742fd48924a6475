package app.lobbylist

import app.usecase.GetRingsForLobbyUseCase
import com.dalmefen.feature.lobby.screen.list.LobbyViewModel
import logging.ErrorLogger

/**
 * Loads the lobby tables again and hands a successful result to the view model.
 */
internal class LoadRingsJob(private val viewModel: LobbyViewModel) {

    suspend fun run() {
        when (val result = viewModel.getRingsForLobbyUseCase.execute()) {
            is GetRingsForLobbyUseCase.ExecuteResult.Success -> viewModel.handleSuccess(result.data)
            else -> ErrorLogger.log("Load Lobby: $result")
        }
    }
}
