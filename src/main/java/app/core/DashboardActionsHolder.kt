package app.core

import androidx.lifecycle.MutableLiveData
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Holds the live data that carries dashboard actions and the module binding it under key.
 */
object DashboardActionsHolder {
    val key = named("DASHBOARD_ACTIONS")

    val dashboardActionsLiveData = MutableLiveData<OneShotEvent<DashboardActions.DashboardAction>>()

    val module = module {
        single(key, definition = DashboardActionsLiveDataProvider)
        single(definition = DashboardActionsProvider)
    }
}
