package com.dalmefen.feature.dashboard.screen.dashboard

/**
 * Sends ChipsAction to the fragment's view model when invoked.
 */
internal class OnTicketsClick(private val fragment: DashboardFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onAction(DashboardAction.ChipsAction)
    }
}
