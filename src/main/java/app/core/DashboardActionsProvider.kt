package app.core

import androidx.lifecycle.g0_2
import eh.a_2
import hh.i_2

object DashboardActionsProvider : (i_2, a_2) -> DashboardActions {

    /**
     * Looks up by DashboardActionsHolder.key; the generic cast is unchecked at runtime.
     */
    override fun invoke(
        scope: i_2,
        params: a_2
    ) = DashboardActions(
        scope.a(null, g0_2::class, DashboardActionsHolder.key)
                as g0_2<OneShotEvent<DashboardActions.DashboardAction>>
    )
}
