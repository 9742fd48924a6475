/*
 * Lists every input the dashboard view model takes through onAction. These are taps, back presses
 * and reloads tied to the lifecycle, notification and permission results, and game-page events
 * forwarded from the shared DashboardActions stream.
 */
package com.dalmefen.feature.dashboard.screen.dashboard

import app.core.DashboardActions
import permissions.PermissionRequester

internal sealed class DashboardAction {
    class TabSelectedAction(val tabId: Int) : DashboardAction()
    object AvatarClickAction : DashboardAction()
    object BackPressedAction : DashboardAction()
    /**
     * Wraps one event from the shared DashboardActions stream. The fragment's LiveData observer
     * creates these.
     */
    class GamesPageAction(val action: DashboardActions.DashboardAction) : DashboardAction()
    object ChipsClickAction : DashboardAction()
    class InitAction(val tab: String?, val afterRegistration: Boolean) : DashboardAction()
    class NotificationsAction(val granted: Boolean) : DashboardAction()
    object RefreshChipsAction : DashboardAction()
    object OpenLobbyTabAction : DashboardAction()
    /**
     * Nullable granted, unlike NotificationsAction. The fragment sends the result of
     * areNotificationsEnabled here after returning from settings.
     */
    class PermissionResultAction(val granted: Boolean?) : DashboardAction()
    class PageSelectedAction(val tabPosition: Int?) : DashboardAction()
    class PermissionAction(val permissionResult: PermissionRequester.PermissionResult) : DashboardAction()
    class TabChangedAction(val position: Int?) : DashboardAction()
    object TurnOnNotificationsAction : DashboardAction()
    object NotificationsDialogYesAction : DashboardAction()
    object NotificationsDialogNoAction : DashboardAction()
    object ReloadAction : DashboardAction()
}
