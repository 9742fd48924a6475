package com.dalmefen.feature.dashboard.screen.dashboard

/**
 * Sends ResumeAction, the same action OnLobbyClick sends.
 */
internal class OnProfileClick(private val fragment: DashboardFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onAction(DashboardAction.ResumeAction)
    }
}
