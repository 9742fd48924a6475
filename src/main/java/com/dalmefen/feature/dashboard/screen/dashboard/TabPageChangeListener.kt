package com.dalmefen.feature.dashboard.screen.dashboard

import androidx.viewpager2.widget.ViewPager2

internal class TabPageChangeListener(private val binding: DashboardViewBinder) : ViewPager2.OnPageChangeCallback() {

    /**
     * ViewPager2 calls this for programmatic page changes too. It throws if the binder has no view
     * model.
     */
    override fun onPageSelected(position: Int) {
        binding.viewModel!!.onAction(DashboardAction.BadgeAction(position))
    }
}
