package com.dalmefen.feature.dashboard.screen.dashboard

/**
 * Yes-button handler of the guest login dialog. It sends StartAction.
 */
class OnLoginClick(private val fragment: DashboardFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onAction(DashboardAction.StartAction)
    }
}
