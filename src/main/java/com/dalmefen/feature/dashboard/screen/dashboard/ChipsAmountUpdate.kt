package com.dalmefen.feature.dashboard.screen.dashboard

internal class ChipsAmountUpdate(
    private val state: DashboardViewState.Loaded,
    private val badgeCount: Int?
) : (DashboardViewState) -> DashboardViewState {

    /**
     * Built from the captured state, not from the argument. badgeCount must not be null.
     */
    override fun invoke(viewState: DashboardViewState): DashboardViewState {
        return state.copy(
            currentTabPosition = badgeCount!!
        )
    }
}
