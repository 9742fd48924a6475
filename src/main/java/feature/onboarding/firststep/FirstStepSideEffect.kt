/*
 * Signals that notifications were requested; the dialog runs its callback, then closes.
 */
package feature.onboarding.firststep

sealed class FirstStepSideEffect {
    object Finished : FirstStepSideEffect()
}
