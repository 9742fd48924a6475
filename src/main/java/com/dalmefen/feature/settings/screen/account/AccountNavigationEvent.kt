/*
 * Navigation requests from the account view model; going back is the only one.
 */
package com.dalmefen.feature.settings.screen.account

sealed class AccountNavigationEvent {
    class NavigateBackEvent(val refreshFlag: Boolean) : AccountNavigationEvent()
}
