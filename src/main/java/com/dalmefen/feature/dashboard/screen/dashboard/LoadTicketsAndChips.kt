/*
 * Refreshes the session user, then updates the screen state with the avatar and chips count, and
 * chooses the ring-games page.
 */
package com.dalmefen.feature.dashboard.screen.dashboard

import com.dalmefen.library.arch.dispatchEvent
import com.dalmefen.library.arch.reduce
import app.core.ImageSource
import app.core.StringSource

internal suspend fun loadTicketsAndChips(
    viewModel: DashboardViewModel,
    gameType: String?,
    state: DashboardViewState.Loaded
) {
    viewModel.session.refreshUser()
    val currentUser = viewModel.session.loadLocalUser()

    // "%,d" adds grouping separators for the default locale, so 1234567 becomes "1,234,567". With
    // no local user, the text is empty.
    val chipsAmount = when {
        currentUser != null -> StringSource.Raw(
            "%,d".format(
                currentUser.chips
            )
        )
        else -> StringSource.EMPTY
    }

    viewModel.reduce {
        // Copies the passed-in state, not the current one.
        val refreshedUser = viewModel.session.loadLocalUser()
        state.copy(
            avatarImageSource = ImageSource.UrlSource(refreshedUser?.avatar),
            chipsAmount = chipsAmount
        )
    }

    when (gameType) {
        "ring_games" -> viewModel.dispatchEvent(DashboardEffect.ShowRingGames(1))
        else -> viewModel.dispatchEvent(DashboardEffect.ShowRingGames(0))
    }
}
