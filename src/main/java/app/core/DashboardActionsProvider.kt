/*
 * Koin factory that builds DashboardActions around the MutableLiveData the scope resolves under
 * DashboardActionsHolder.key; the unchecked cast assumes that definition holds
 * OneShotEvent<DashboardAction> values.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DashboardActionsProvider : (Scope, ParametersHolder) -> DashboardActions {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = DashboardActions(
        scope.get<MutableLiveData<*>>(MutableLiveData::class, DashboardActionsHolder.key)
                as MutableLiveData<OneShotEvent<DashboardActions.DashboardAction>>
    )
}
