/*
 * Navigation requests handled by SetUsernameFragment.handleNavigation: go to the dashboard, go
 * back, or open a URL.
 */
package com.dalmefen.feature.login.screen.setusername

internal sealed class NavigationEvent {
    object NavigateToDashboard : NavigationEvent()
    object NavigateBack : NavigationEvent()
    class OpenUrl(val url: String) : NavigationEvent()
}
