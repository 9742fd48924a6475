package com.dalmefen.feature.dashboard.screen.dashboard

internal class TabPositionUpdate(
    private val state: DashboardViewState.Loaded,
    private val tabPosition: Int?
) : (DashboardViewState) -> DashboardViewState {

    /**
     * Built from the captured state, not from the argument. tabPosition must not be null.
     */
    override fun invoke(viewState: DashboardViewState): DashboardViewState {
        return state.copy(
            currentTabPosition = tabPosition!!
        )
    }
}
