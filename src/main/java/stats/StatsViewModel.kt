/*
 * Turns actions into screen state: the session's local user replaces Initial or Loaded, and a null
 * user yields Loading. From Loading, neither load action changes the state again.
 */
package stats

import com.dalmefen.library.arch.BaseViewModel
import app.di2.SessionManager

class StatsViewModel(
    private val session: SessionManager
) : BaseViewModel<ViewState, StatsAction, SideEffect, NavigationEvent>(
    initialViewState = ViewState.Initial
) {
    override fun onReset() {
    }
    
    fun dispatch(action: StatsAction) {
        when (action) {
            is StatsAction.Load -> {
                if (viewState is ViewState.Initial) {
                    reduce {
                        session.loadLocalUser()?.let { ViewState.Loaded(it) } ?: ViewState.Loading
                    }
                }
            }
            is StatsAction.ReloadAfterEdit -> {
                // Only a screen already showing a user is refreshed, so an edit result that
                // arrives before the first load is ignored.
                if (viewState is ViewState.Loaded) {
                    reduce {
                        session.loadLocalUser()?.let { ViewState.Loaded(it) } ?: ViewState.Loading
                    }
                }
            }
            StatsAction.Back,
            StatsAction.Retry -> launchNavigationEvent(
                NavigationEvent.NavigateUp(false)
            )
        }
    }
}
