/*
 * Back is the only event; the dialog answers it by closing.
 */
package app.onboarding

sealed class NavigationEvent {
    object Back: NavigationEvent()
}
