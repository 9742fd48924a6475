/*
 * Navigation requests from the sign-up flow; SignUpFragment.handleNavigation turns each into a
 * nav-controller call or an activity start.
 */
package com.dalmefen.feature.login.screen.signup

sealed class NavigationEvent {
    object NavigateToSignIn : NavigationEvent()
    object NavigateBack : NavigationEvent()
    object NavigateBackWithResult : NavigationEvent()
    object OpenDashboard : NavigationEvent()
    class OpenUrl(val url: String) : NavigationEvent()
}
