/*
 * Content states of the upgrade screen: loading or ready.
 */
package com.dalmefen.feature.settings.screen.upgrade

sealed class UpgradeAccountContentState {
    object Loading : UpgradeAccountContentState()

    object Ready : UpgradeAccountContentState()
}
