package com.dalmefen.feature.dashboard.screen.dashboard

/**
 * Yes-button handler of the guest login dialog. It sends StartAction.
 */
internal class OnLoginClick(private val fragment: DashboardFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onAction(DashboardAction.StartAction)
    }
}
