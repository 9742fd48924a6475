/*
 * Starts in SettingsState.Idle and moves to Loaded from two sources: each value the shared
 * unread-tickets flow emits, and the Load and AccountUpgraded actions, which read the pending
 * flag. Whichever reduce runs last decides the badge. Click actions become navigation events.
 */
package zaltafen

import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.usecase.TicketsUpdateFlagSaver
import app.usecase.TicketsUpdateState
import com.dalmefen.library.arch.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The FAQ tab: opens the help center, the request list and the ticket form, and shows the ticket
 * badge that the settings container emits.
 */
class ZaltaFenViewModel(
    private val analytics: EventTracker,
    private val getTicketsAvailableUseCase: TicketsUpdateState,
    private val saveTicketsAvailableUseCase: TicketsUpdateFlagSaver,
    private val zendeskClient: zendesk.ZendeskClient,
    private val unreadTicketsIndicator: MutableSharedFlow<Boolean>,
) : BaseViewModel<SettingsState, SettingsAction, SideEffect, NavigationEvent>(SettingsState.Idle) {

    init {
        // The collection runs in viewModelScope, so it keeps updating the badge until the view
        // model is cleared and its scope is cancelled.
        viewModelScope.launch {
            unreadTicketsIndicator.collect { reduce { SettingsState.Loaded(showTicketsUpdateBadge = it) } }
        }
    }

    fun onAction(action: SettingsAction) {
        when (action) {
            SettingsAction.Load,
            SettingsAction.AccountUpgraded -> reduce {
                SettingsState.Loaded(showTicketsUpdateBadge = getTicketsAvailableUseCase.isUpdatePending())
            }
            SettingsAction.ClickHelpCenter -> launchNavigationEvent(NavigationEvent.OpenHelpCenter)
            SettingsAction.ClickMyTickets -> {
                // Opening the request list marks the updates as seen.
                saveTicketsAvailableUseCase.setTicketsUpdated(false)
                // The badge is hidden right away instead of waiting for the shared flow to emit
                // false, and this happens before navigation, so the request list never opens with
                // the badge still showing.
                reduce { SettingsState.Loaded(showTicketsUpdateBadge = false) }
                launchNavigationEvent(NavigationEvent.OpenRequestList)
            }
            SettingsAction.ClickContactUs -> launchNavigationEvent(NavigationEvent.OpenSupportTicket)
            SettingsAction.BackPressed -> launchNavigationEvent(NavigationEvent.PopBack(false))
            // SelectLimits and ToggleOption change nothing in this view model.
            SettingsAction.SelectLimits,
            SettingsAction.ToggleOption -> Unit
        }
    }
}
