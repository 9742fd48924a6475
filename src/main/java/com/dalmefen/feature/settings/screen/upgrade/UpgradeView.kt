package com.dalmefen.feature.settings.screen.upgrade

import ka.UpgradeViewBinding
import app.ui.util.setDebouncedClickListener
import sa.BaseView

/**
 * Both states currently draw nothing, so this view only turns button clicks into view-model
 * actions.
 */
class UpgradeView : BaseView<UpgradeViewBinding, UpgradeViewModel, UpgradeAccountContentState>() {

  override fun bindListeners() {
    with(binding!!) {
      header.setCloseButtonClickListener {
        viewModel!!.handleAction(UpgradeAccountAction.Retry)
      }
      signUpButton.setDebouncedClickListener {
        viewModel!!.handleAction(UpgradeAccountAction.Dismiss)
      }
    }
  }

  override fun unbind() {
  }

  /**
   * Neither state changes the screen yet; only the listeners do anything.
   */
  override fun render(viewState: UpgradeAccountContentState) {
    when (viewState) {
      UpgradeAccountContentState.Ready -> {
      }
      is UpgradeAccountContentState.Loading -> {
      }
    }.let { Unit } //workaround for not exhaustive when statement
  }
}
