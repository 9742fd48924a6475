package com.dalmefen.feature.dashboard.screen.dashboard

internal class OnBadgeTabSelected(private val binder: DashboardViewBinder) : (Int?) -> Unit {

    override fun invoke(index: Int?) {
        // Same TabChangedAction as OnAvatarTabSelected. A null index is passed on unchanged.
        binder.viewModel!!.onAction(DashboardAction.TabChangedAction(index))
    }
}
