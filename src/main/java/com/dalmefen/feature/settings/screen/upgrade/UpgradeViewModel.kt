/*
 * Turns upgrade-screen actions into state changes and navigation events, starting from Ready.
 * ViewCreated moves the state from Ready to Loading through UpgradeStateToLoading, and each other
 * action emits one navigation event without changing state.
 */
package com.dalmefen.feature.settings.screen.upgrade

import com.dalmefen.library.arch.BaseViewModel

class UpgradeViewModel : BaseViewModel<UpgradeAccountContentState, UpgradeAccountAction, UpgradeAccountSideEffect, UpgradeAccountNavigationEvent>(
    UpgradeAccountContentState.Ready) {

  fun handleAction(action: UpgradeAccountAction) {
    when (action) {
      is UpgradeAccountAction.ViewCreated -> {
        // Only Ready is reduced, so a ViewCreated that arrives while the state is Loading is
        // ignored.
        when (val state = viewState) {
          is UpgradeAccountContentState.Ready -> {

          reduce(UpgradeStateToLoading)
          }
          UpgradeAccountContentState.Loading -> Unit
        }
      }
      // BackPressed and Close both return false; only SkipResult returns true.
      UpgradeAccountAction.BackPressed -> {
        launchNavigationEvent(UpgradeAccountNavigationEvent.ReturnWithResult(false))
      }
      UpgradeAccountAction.Close -> {
        launchNavigationEvent(UpgradeAccountNavigationEvent.ReturnWithResult(false))
      }
      UpgradeAccountAction.SignUp -> {
        // SignUp navigates onward instead of returning a result to the caller.
        launchNavigationEvent(UpgradeAccountNavigationEvent.NavigateToSignUp)
      }
      UpgradeAccountAction.SkipResult -> {
        launchNavigationEvent(UpgradeAccountNavigationEvent.ReturnWithResult(true))
      }
    }.let { /* exhaustive when-statements */ }
  }


}
