package com.dalmefen.feature.lobby.screen.list

import lobby.model.LobbyTableView

/**
 * Hands the loaded tables to the view model.
 */
internal class HandleSuccessCoroutine(private val viewModel: LobbyViewModel, private val tables: List<LobbyTableView>) {
    suspend fun run() = viewModel.handleSuccess(tables)
}
