/*
 * Actions the first-step onboarding screen sends to its view model, from lifecycle, back press and
 * buttons.
 */
package feature.onboarding.firststep

sealed class FirstStepAction {
    class Loaded(arg: Boolean): FirstStepAction()
    object Start : FirstStepAction()
    object Dismiss : FirstStepAction()
    object CloseClicked : FirstStepAction()
    object TurnOnNotificationsClicked : FirstStepAction()
}
