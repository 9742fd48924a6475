/*
 * Destinations that AccountFragment.handleNavigation maps to nav controller calls.
 */
package account

sealed class NavigationEvent {

    class Back(login: Boolean) : NavigationEvent()
    object EditProfile : NavigationEvent()
    object Upgrade : NavigationEvent()
    object LoginScreen : NavigationEvent()
}
