package com.dalmefen.feature.dashboard.screen.dashboard

import android.view.View
import binder.ViewBinder
import core.loadImage
import databinding.DashboardBinding
import util.setDebouncedClickListener

class DashboardViewBinder : ViewBinder<DashboardBinding, DashboardViewState, DashboardViewModel>() {

    /**
     * Kept so onUnbind can unregister the same instance it registered.
     */
    private var pageChangeListener: TabPageChangeListener? = null

    override fun onBind() {
        binding!!.run {
            chipsButton.setDebouncedClickListener { viewModel!!.onAction(DashboardAction.BackAction) }
            avatarView.setDebouncedClickListener { viewModel!!.onAction(DashboardAction.DismissAction) }
        }

        // Each bind creates a fresh listener. onUnbind removes it, so rebinding does not stack
        // callbacks.
        pageChangeListener = TabPageChangeListener(this)
        binding!!.viewPager.registerOnPageChangeCallback(pageChangeListener!!)
    }

    override fun onUnbind() {
        binding!!.tabMediator.detach()
        pageChangeListener?.let {
            binding!!.viewPager.unregisterOnPageChangeCallback(it)
        }
    }

    override fun render(viewState: DashboardViewState) = when (viewState) {
        DashboardViewState.Loading -> Unit
        is DashboardViewState.Loaded -> binding!!.run {
            // A null avatar leaves the image already shown in the view.
            viewState.avatarImageSource?.let {
                avatarView.loadImage(it)
            }
            // GONE also frees the badge's layout space, unlike INVISIBLE.
            ticketsUpdateBadge.visibility =
                if (viewState.showAvatarBadge == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // Resolved with the root view's resources, so the text follows the current
            // configuration.
            chipsAmountText.text = viewState.chipsAmount.resolve(root.context.resources)
        }
    }
}
