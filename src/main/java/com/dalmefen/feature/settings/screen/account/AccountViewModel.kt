/*
 * Turns account screen actions into navigation events, analytics view events and the tickets badge
 * state. On load or resume it asks the support client for ticket updates and stores that result.
 * It then reads back whether an update is pending, publishes that flag to a shared flow and
 * reduces to a Loaded state carrying it.
 */
package com.dalmefen.feature.settings.screen.account

import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import zendesk.ZendeskClient
import app.usecase.TicketsUpdateFlagSaver
import app.usecase.TicketsUpdateState
import com.dalmefen.feature.settings.screen.account.AccountAction.LoadAction
import com.dalmefen.feature.settings.screen.account.AccountAction.NavigateBackAction
import com.dalmefen.feature.settings.screen.account.AccountAction.BackPressedAction
import com.dalmefen.feature.settings.screen.account.AccountAction.ResumeAction
import com.dalmefen.feature.settings.screen.account.AccountAction.TabSelectedAction
import com.dalmefen.feature.settings.screen.account.AccountNavigationEvent.NavigateBackEvent
import com.dalmefen.library.arch.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import settings.ScreenSideEffect

class AccountViewModel(
    private val unreadTicketsIndicator: MutableSharedFlow<Boolean>,
    private val saveTicketsAvailableUseCase: TicketsUpdateFlagSaver,
    private val getTicketsAvailableUseCase: TicketsUpdateState,
    private val analytics: EventTracker,
    private val zendeskClient: ZendeskClient,
) : BaseViewModel<AccountViewState, AccountAction, ScreenSideEffect, AccountNavigationEvent>(
    AccountViewState.Loaded(
        showTicketsUpdateBadge = false,
    )
) {

    override fun onReset() {
        // nothing to reset
    }

    fun handleAction(action: AccountAction) {
        when (action) {
            // Back press and toolbar close lead to the same event, always with refreshFlag false.
            BackPressedAction,
            NavigateBackAction,
            -> launchNavigationEvent(NavigateBackEvent(refreshFlag = false))

            LoadAction, ResumeAction -> {
                // The initial state passed to the base class is Loaded, and this class reduces
                // only to Loaded.
                if (viewState is AccountViewState.Loaded) {
                    viewModelScope.launch {
                        // The check result is saved first. The badge and the shared flag then come
                        // from isUpdatePending, not directly from the check.
                        zendeskClient.checkTicketsUpdates().also { peek ->
                            saveTicketsAvailableUseCase.setTicketsUpdated(peek)
                            getTicketsAvailableUseCase.isUpdatePending().let { isPending ->
                                unreadTicketsIndicator.emit(isPending)
                                reduce { AccountViewState.Loaded(showTicketsUpdateBadge = isPending) }
                            }
                        }
                    }
                }
            }

            is TabSelectedAction -> analytics.trackView(
                when (action.position) {
                    // Positions follow the fragment's tab titles: 0 account, 1 stats, 2 FAQ. A
                    // null or any other value throws IllegalArgumentException.
                    0 -> EventTracker.ViewEvent.MY_ACCOUNT
                    1 -> EventTracker.ViewEvent.STATS
                    2 -> EventTracker.ViewEvent.FAQ
                    else -> throw IllegalArgumentException("Unexpected tab position value ${action.position}")
                }
            )
        }
    }
}
