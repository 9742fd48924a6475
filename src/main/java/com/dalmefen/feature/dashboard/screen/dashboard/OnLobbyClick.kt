package com.dalmefen.feature.dashboard.screen.dashboard

/**
 * Sends ResumeAction, the same action OnProfileClick sends.
 */
internal class OnLobbyClick(private val fragment: DashboardFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onAction(DashboardAction.ResumeAction)
    }
}
