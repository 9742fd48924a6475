package com.dalmefen.feature.dashboard.screen.dashboard

/**
 * Sends RefreshChipsAction, the same action OnBonusAdded sends.
 */
internal class OnSecondStepDismissed(private val fragment: DashboardFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onAction(DashboardAction.RefreshChipsAction)
    }
}
