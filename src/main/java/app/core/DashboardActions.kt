package app.core

import androidx.lifecycle.g0_2

class DashboardActions(val dashboardActionsLiveData: g0_2<OneShotEvent<DashboardAction>>) {

    /**
     * Objects only, so actions compare by identity and carry no data.
     */
    sealed class DashboardAction {
        object OpenTableAction: DashboardAction()
        object OpenLobbyAction: DashboardAction()
        object OpenSettingsAction: DashboardAction()
    }
}
