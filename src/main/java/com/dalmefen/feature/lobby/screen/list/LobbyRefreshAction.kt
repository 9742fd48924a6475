/*
 * A no-argument callback that asks the lobby view model to refresh.
 */
package com.dalmefen.feature.lobby.screen.list

class LobbyRefreshAction(private val fragment: LobbyFragment): Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.onAction(LobbyEvent.RefreshEvent)
    }
}
