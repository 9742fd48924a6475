/*
 * Connects the dashboard layout to its view model. init turns taps on the chips and avatar
 * buttons, and page swipes, into actions. render copies a Loaded state onto the views. clear
 * removes the page callback, but only if init ran first.
 */
package com.dalmefen.feature.dashboard.screen.dashboard

import android.view.View
import com.dalmefen.library.arch.ScreenState
import app.core.ImageViewLoader
import com.dalmefen.databinding.FragmentDashboardBinding as DashboardBinding
import app.ui.util.setDebouncedClickListener

internal class DashboardViewBinder : ScreenState<DashboardViewState, DashboardBinding, DashboardViewModel>() {

    /**
     * Kept so clear can unregister the same callback instance that init registered. It stays null
     * until init runs.
     */
    private var pageChangeListener: TabPageChangeListener? = null

    override fun init() {
        binding!!.run {
            chipsButton.setDebouncedClickListener { viewModel!!.onAction(DashboardAction.ChipsClickAction) }
            avatarView.setDebouncedClickListener { viewModel!!.onAction(DashboardAction.AvatarClickAction) }
        }

        pageChangeListener = TabPageChangeListener(this)
        binding!!.dashboardViewPager.registerOnPageChangeCallback(pageChangeListener!!)
    }

    override fun clear() {
        pageChangeListener?.let {
            binding!!.dashboardViewPager.unregisterOnPageChangeCallback(it)
        }
    }

    /**
     * Loading leaves the views untouched, so they keep whatever they last showed.
     */
    override fun render(viewState: DashboardViewState) = when (viewState) {
        DashboardViewState.Loading -> Unit
        is DashboardViewState.Loaded -> binding!!.run {
            viewState.avatarImageSource?.let {
                ImageViewLoader.loadImage(avatarView, it)
            }
            ticketsUpdateBadge.visibility =
                if (viewState.showAvatarBadge == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            chipsAmountText.text = viewState.chipsAmount.resolve(root.context.resources)
        }
    }
}
