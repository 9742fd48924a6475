/*
 * Reports a null PermissionResultAction to the fragment's view model when invoked.
 */
package com.dalmefen.feature.dashboard.screen.dashboard

internal class OnFirstStepDismissed(private val fragment: DashboardFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onAction(DashboardAction.PermissionResultAction(null))
    }
}
