/*
 * Koin factory that returns DashboardActionsHolder's dashboardActionsLiveData instead of creating
 * a new LiveData; scope and parameters are ignored.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DashboardActionsLiveDataProvider : (Scope, ParametersHolder) -> MutableLiveData<OneShotEvent<DashboardActions.DashboardAction>> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = DashboardActionsHolder.dashboardActionsLiveData
}
