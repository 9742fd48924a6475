/*
 * Turns each ViewPager2 page selection into a PageSelectedAction that carries the new position and
 * goes to the binder's view model.
 */
package com.dalmefen.feature.dashboard.screen.dashboard

import androidx.viewpager2.widget.ViewPager2

internal class TabPageChangeListener(private val binder: DashboardViewBinder) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        binder.viewModel!!.onAction(DashboardAction.PageSelectedAction(position))
    }
}
