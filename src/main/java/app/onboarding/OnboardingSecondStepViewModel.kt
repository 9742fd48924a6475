/*
 * Turns dialog actions into state and navigation. Load logs the bonus onboarding view to analytics
 * and then moves the state from Initial to Ready, inside a coroutine tied to the view model's
 * scope. Close, collect and dismiss all emit the same Back event.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.di2.SessionManager
import com.dalmefen.library.arch.BaseViewModel
import kotlinx.coroutines.launch

class OnboardingSecondStepViewModel(
    session: SessionManager,
    private val analytics: EventTracker
) : BaseViewModel<ViewState, Action, SideEffect, NavigationEvent>(ViewState.Initial) {

    fun dispatch(action: Action) {
        when (action) {
            is Action.Load -> {
                viewModelScope.launch {
                    analytics.trackView(EventTracker.ViewEvent.ONBOARDING_BONUS)
                    reduce {
                        ViewState.Ready
                    }
                }
            }

            Action.CloseClick,
            Action.CollectClick,
            Action.Dismiss -> {
                launchNavigationEvent(NavigationEvent.Back)
            }
        }
    }
}
