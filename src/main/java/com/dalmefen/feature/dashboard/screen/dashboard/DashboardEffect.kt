/*
 * Lists the one-off effects the dashboard view model sends to its screen: loading indicators,
 * permission and settings requests, onboarding steps, a notifications dialog, and page or tab
 * changes.
 */
package com.dalmefen.feature.dashboard.screen.dashboard

import app.core.StringSource

sealed class DashboardEffect {
    object CheckNotificationPermission : DashboardEffect()
    object ShowLoading : DashboardEffect()
    object HideLoader : DashboardEffect()
    object OpenAppSettings : DashboardEffect()
    object RequestNotificationsPermission : DashboardEffect()
    /**
     * position may be null.
     */
    class ShowPage(val position: Int?) : DashboardEffect()
    /**
     * loadTicketsAndChips sends 1 for the "ring_games" game type and 0 for any other value,
     * including null.
     */
    class ShowRingGames(val ringGames: Int) : DashboardEffect()
    /**
     * Texts stay as StringSource until NotificationsDialogSetup resolves them against the fragment's
     * resources.
     */
    class ShowNotificationsDialog(
        val header: StringSource,
        val body: StringSource,
        val yesButton: StringSource,
        val noButton: StringSource
    ) : DashboardEffect()

    object ShowOnboardingFirstStep : DashboardEffect()
    object ShowOnboardingSecondStep : DashboardEffect()
    object ShowLoader : DashboardEffect()

    class ShowTabPosition(val position: Int) : DashboardEffect()
    class ShowPageIndex(val index: Int) : DashboardEffect()
}
