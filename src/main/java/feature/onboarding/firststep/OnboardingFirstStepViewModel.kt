/*
 * Maps first-step actions to outputs. Close, back and Loaded all emit the Dismiss navigation
 * event. Start logs the notification onboarding view and moves the state from Loading to Content.
 * The notifications button emits the Finished side effect.
 */
package feature.onboarding.firststep

import app.analytics.EventTracker
import androidx.lifecycle.viewModelScope
import com.dalmefen.library.arch.BaseViewModel
import kotlinx.coroutines.launch

class OnboardingFirstStepViewModel(val analytics: EventTracker) : BaseViewModel<FirstStepViewState, FirstStepAction, FirstStepSideEffect, FirstStepNavigationEvent>(FirstStepViewState.Loading) {
    fun onAction(action: FirstStepAction) {
        when(action) {
            FirstStepAction.CloseClicked,
            is FirstStepAction.Loaded,
            FirstStepAction.Dismiss -> launchNavigationEvent(FirstStepNavigationEvent.Dismiss)
            FirstStepAction.Start -> {
                // Tracking and the state change run in viewModelScope, so they are cancelled if
                // the view model is cleared first.
                viewModelScope.launch {
                    analytics.trackView(EventTracker.ViewEvent.ONBOARDING_NOTIFICATION)
                    reduce {
                        FirstStepViewState.Content
                    }
                }
            }
            FirstStepAction.TurnOnNotificationsClicked -> dispatchEvent(FirstStepSideEffect.Finished)
        }
    }
}
