/*
 * The single navigation event, which closes the first-step dialog after its dismiss callback.
 */
package feature.onboarding.firststep

sealed class FirstStepNavigationEvent {
    object Dismiss : FirstStepNavigationEvent()
}
