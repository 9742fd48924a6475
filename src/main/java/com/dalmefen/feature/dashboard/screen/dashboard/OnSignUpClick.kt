package com.dalmefen.feature.dashboard.screen.dashboard

/**
 * No-button handler of the guest login dialog. It sends StopAction.
 */
internal class OnSignUpClick(private val fragment: DashboardFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onAction(DashboardAction.StopAction)
    }
}
