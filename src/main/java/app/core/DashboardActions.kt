/*
 * Wraps the LiveData that carries dashboard actions, each inside a OneShotEvent so observers can
 * handle it only once.
 */
package app.core

import androidx.lifecycle.MutableLiveData

class DashboardActions(val dashboardActionsLiveData: MutableLiveData<OneShotEvent<DashboardAction>>) {

    sealed class DashboardAction {
        object OpenTableAction: DashboardAction()
        object OpenLobbyAction: DashboardAction()
        object OpenSettingsAction: DashboardAction()
    }
}
