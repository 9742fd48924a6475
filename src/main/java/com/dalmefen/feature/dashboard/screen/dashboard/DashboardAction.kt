package com.dalmefen.feature.dashboard.screen.dashboard

import app.core.DashboardActions
import permissions.PermissionRequester

/**
 * Sealed, so a `when` over actions must cover every subclass. Objects carry no data, and classes
 * carry the value the fragment read.
 */
internal sealed class DashboardAction {
    class TabSelectedAction(val tabId: Int) : DashboardAction()
    object DismissAction : DashboardAction()
    object RefreshAction : DashboardAction()
    class TicketsAction(val action: DashboardActions.DashboardAction) : DashboardAction()
    object BackAction : DashboardAction()
    /**
     * tab is null when no tab argument was passed.
     */
    class InitAction(val gameType: String?, val showPrompt: Boolean) : DashboardAction()
    /**
     * Granted holds the runtime permission on API 33+ and the app notification toggle below it.
     */
    class NotificationsAction(val granted: Boolean) : DashboardAction()
    object ResumeAction : DashboardAction()
    object SettingsReturnAction : DashboardAction()
    class PermissionResultAction(val granted: Boolean?) : DashboardAction()
    class BadgeAction(val tabPosition: Int?) : DashboardAction()
    class PermissionAction(val permissionResult: PermissionRequester.PermissionResult) : DashboardAction()
    class PageAction(val badgeCount: Int?) : DashboardAction()
    object ChipsAction : DashboardAction()
    object StartAction : DashboardAction()
    object StopAction : DashboardAction()
    object ReloadAction : DashboardAction()
}
