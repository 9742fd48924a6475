/*
 * Screen for upgrading an account: init sends the header close button to the Close action and the
 * sign-up button to the SignUp action on the view model, and render handles Ready and Loading
 * without changing the view.
 */
package com.dalmefen.feature.settings.screen.upgrade

import com.dalmefen.databinding.FragmentUpgradeAccountBinding as UpgradeViewBinding
import app.ui.util.setDebouncedClickListener
import com.dalmefen.library.arch.ScreenState

class UpgradeView : ScreenState<UpgradeAccountContentState, UpgradeViewBinding, UpgradeViewModel>() {

  /**
   * Binding and viewModel must be set before this runs, because the !! operators throw on null.
   */
  override fun init() {
    with(binding!!) {
      header.setCloseButtonClickListener {
        viewModel!!.handleAction(UpgradeAccountAction.Close)
      }
      signUpButton.setDebouncedClickListener {
        viewModel!!.handleAction(UpgradeAccountAction.SignUp)
      }
    }
  }

  override fun clear() {
  }

  override fun render(viewState: UpgradeAccountContentState) {
    when (viewState) {
      UpgradeAccountContentState.Ready -> {
      }
      is UpgradeAccountContentState.Loading -> {
      }
    }.let { Unit } //workaround for not exhaustive when statement
  }
}
