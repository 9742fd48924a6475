package com.dalmefen.feature.dashboard.screen.dashboard

/**
 * Sends TurnOnNotificationsAction to the fragment's view model when invoked.
 */
internal class OnTurnOnNotificationsClick(private val fragment: DashboardFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onAction(DashboardAction.TurnOnNotificationsAction)
    }
}
