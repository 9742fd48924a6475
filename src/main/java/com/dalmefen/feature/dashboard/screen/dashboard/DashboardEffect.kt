package com.dalmefen.feature.dashboard.screen.dashboard

import app.core.StringSource

/**
 * One-off commands sent to the screen, kept apart from DashboardViewState.
 */
sealed class DashboardEffect {
    object ScrollToTop : DashboardEffect()
    object ShowLoading : DashboardEffect()
    object ShowTickets : DashboardEffect()
    object ShowChips : DashboardEffect()
    object ShowProfile : DashboardEffect()
    class ShowTabBadge(val badgeCount: Int?) : DashboardEffect()
    /**
     * loadTicketsAndChips sends 1 for the "ring_games" game type and 0 for any other.
     */
    class ShowRingGames(val ringGames: Int) : DashboardEffect()
    /**
     * Texts stay as StringSource until ShowLoginDialogAction resolves them against the fragment's
     * resources.
     */
    class ShowLoginDialog(
        val header: StringSource,
        val body: StringSource,
        val yesButton: StringSource,
        val noButton: StringSource
    ) : DashboardEffect()

    object HideDialog : DashboardEffect()
    object OpenStore : DashboardEffect()
    object OpenLobby : DashboardEffect()

    class ShowTabPosition(val position: Int) : DashboardEffect()
    class ShowPageIndex(val index: Int) : DashboardEffect()
}
