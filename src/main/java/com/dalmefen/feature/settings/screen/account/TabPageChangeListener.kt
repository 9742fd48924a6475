/*
 * Forwards each page the pager selects to the renderer's view model as a TabSelectedAction, which
 * logs that tab's view.
 */
package com.dalmefen.feature.settings.screen.account

import androidx.viewpager2.widget.ViewPager2

class TabPageChangeListener(private val owner: AccountScreenRenderer) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        (owner.viewModel as AccountViewModel).handleAction(AccountAction.TabSelectedAction(position))
    }
}
