/*
 * Actions the upgrade screen's fragment sends to its view model, none carrying data.
 */
package com.dalmefen.feature.settings.screen.upgrade

sealed class UpgradeAccountAction {
    object BackPressed : UpgradeAccountAction()

    object Close : UpgradeAccountAction()

    object ViewCreated : UpgradeAccountAction()

    object SkipResult : UpgradeAccountAction()

    object SignUp : UpgradeAccountAction()
}
