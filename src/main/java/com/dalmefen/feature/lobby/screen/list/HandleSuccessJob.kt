package com.dalmefen.feature.lobby.screen.list

import lobby.model.LobbyTableView

/**
 * Hands the loaded tables to the view model.
 */
internal class HandleSuccessJob(private val viewModel: LobbyViewModel, private val tables: List<LobbyTableView>) {
    suspend fun run() = viewModel.handleSuccess(tables)
}
