package app.core

import androidx.lifecycle.g0_2
import eh.a_2
import hh.i_2

object DefaultValueProvider : (i_2, a_2) -> g0_2<OneShotEvent<DashboardActions.DashboardAction>> {

    /**
     * Returns the holder's live data; no new instance is built here.
     */
    override fun invoke(
        scope: i_2,
        params: a_2
    ) = DashboardActionsHolder.dashboardActionsLiveData
}
