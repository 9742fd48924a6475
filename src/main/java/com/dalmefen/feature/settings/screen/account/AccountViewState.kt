/*
 * Account screen states; only Loaded carries data, a flag for the third tab's tickets badge.
 */
package com.dalmefen.feature.settings.screen.account

sealed class AccountViewState {
    object InitialState : AccountViewState()
    data class Loaded(
        val showTicketsUpdateBadge: Boolean,
    ) : AccountViewState()

    object ErrorState : AccountViewState()
}
