/*
 * Reducer that ignores the incoming state and always returns the Loading state.
 */
package com.dalmefen.feature.settings.screen.upgrade

object UpgradeStateToLoading : (UpgradeAccountContentState) -> UpgradeAccountContentState {

  override fun invoke(state: UpgradeAccountContentState): UpgradeAccountContentState {
    return UpgradeAccountContentState.Loading
  }

}
