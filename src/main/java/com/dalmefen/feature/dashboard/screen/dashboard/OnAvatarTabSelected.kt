/*
 * Forwards a selected tab index, possibly null, as a TabChangedAction to the view model.
 */
package com.dalmefen.feature.dashboard.screen.dashboard

internal class OnAvatarTabSelected(private val binder: DashboardViewBinder) : (Int?) -> Unit {

    override fun invoke(index: Int?) {
        binder.viewModel!!.onAction(DashboardAction.TabChangedAction(index))
    }
}
