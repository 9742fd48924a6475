package app.core

import androidx.lifecycle.MutableLiveData as g0_2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as i_2

object DashboardActionsProvider : (i_2, a_2) -> DashboardActions {

    /**
     * Looks up by DashboardActionsHolder.key; the generic cast is unchecked at runtime.
     */
    override fun invoke(
        scope: i_2,
        params: a_2
    ) = DashboardActions(
        scope.get<g0_2<*>>(g0_2::class, DashboardActionsHolder.key)
                as g0_2<OneShotEvent<DashboardActions.DashboardAction>>
    )
}
