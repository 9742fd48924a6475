/*
 * Loading is the view model's initial state; Start moves it to Content.
 */
package feature.onboarding.firststep

sealed class FirstStepViewState {
    object Loading : FirstStepViewState()
    object Content : FirstStepViewState()
}
