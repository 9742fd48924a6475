package com.dalmefen.feature.dashboard.screen.dashboard

/**
 * No-button handler of the notifications dialog. It sends NotificationsDialogNoAction.
 */
internal class OnNotificationsDialogNoClick(private val fragment: DashboardFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onAction(DashboardAction.NotificationsDialogNoAction)
    }
}
