/*
 * Tears down live lobby updates: disconnects the server-state client, cancels the loading job and
 * clears its reference.
 */
package lobby.viewmodel.jobs

import com.dalmefen.feature.lobby.screen.list.LobbyViewModel

internal class StopObservingLobbyJob(private val viewModel: LobbyViewModel) {

    fun run() {
        viewModel.lobbyChangesListener.repository.sseClient.disconnect()
        viewModel.loadingJob?.cancel()
        viewModel.loadingJob = null
    }

}
