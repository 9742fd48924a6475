package com.dalmefen.feature.dashboard.screen.dashboard

/**
 * Sends RefreshChipsAction, the same action OnSecondStepDismissed sends.
 */
internal class OnBonusAdded(private val fragment: DashboardFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onAction(DashboardAction.RefreshChipsAction)
    }
}
