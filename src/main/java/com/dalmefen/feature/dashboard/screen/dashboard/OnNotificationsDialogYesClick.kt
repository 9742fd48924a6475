package com.dalmefen.feature.dashboard.screen.dashboard

/**
 * Yes-button handler of the notifications dialog. It sends NotificationsDialogYesAction.
 */
internal class OnNotificationsDialogYesClick(private val fragment: DashboardFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onAction(DashboardAction.NotificationsDialogYesAction)
    }
}
