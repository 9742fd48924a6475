package app.core

import androidx.lifecycle.MutableLiveData as g0_2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as i_2

object DefaultValueProvider : (i_2, a_2) -> g0_2<OneShotEvent<DashboardActions.DashboardAction>> {

    /**
     * Returns the holder's live data; no new instance is built here.
     */
    override fun invoke(
        scope: i_2,
        params: a_2
    ) = DashboardActionsHolder.dashboardActionsLiveData
}
