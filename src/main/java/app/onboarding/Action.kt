/*
 * Actions the onboarding bonus dialog sends to its view model's dispatch.
 */
package app.onboarding

sealed class Action {
    object Load : Action()
    object Dismiss : Action()
    object CloseClick : Action()
    object CollectClick : Action()
}
