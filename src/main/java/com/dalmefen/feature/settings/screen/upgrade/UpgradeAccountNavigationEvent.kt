/*
 * Navigation requests from the view model; a return carries whether the account was upgraded.
 */
package com.dalmefen.feature.settings.screen.upgrade

sealed class UpgradeAccountNavigationEvent {
    class ReturnWithResult(val accountUpgraded: Boolean) : UpgradeAccountNavigationEvent()

    object NavigateToSignUp : UpgradeAccountNavigationEvent()
}
