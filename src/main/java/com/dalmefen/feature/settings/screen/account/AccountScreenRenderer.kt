/*
 * Binds the account screen's views to its view model. init wires the toolbar close button and a
 * page-change listener, and clear unregisters that listener, so init must run first for the
 * listener to be removed. render shows or removes a badge on the third tab from the Loaded state's
 * flag, and the other states draw nothing.
 */
package com.dalmefen.feature.settings.screen.account

import com.dalmefen.databinding.FragmentAccountBinding
import com.dalmefen.feature.settings.screen.account.AccountAction.NavigateBackAction
import com.dalmefen.library.arch.ScreenState as ScreenPresenter

class AccountScreenRenderer : ScreenPresenter<AccountViewState, FragmentAccountBinding, AccountViewModel>() {

    private var tabPageListener: TabPageChangeListener? = null

    override fun init() = with(binding as FragmentAccountBinding) {
        toolbar.setCloseButtonClickListener { (viewModel as AccountViewModel).handleAction(NavigateBackAction) }
        tabPageListener = TabPageChangeListener(this@AccountScreenRenderer)
        accountViewPager.registerOnPageChangeCallback(tabPageListener!!)
    }

    override fun clear() = tabPageListener?.let {
        (binding as FragmentAccountBinding).accountViewPager.unregisterOnPageChangeCallback(it)
    } ?: Unit

    override fun render(viewState: AccountViewState) {
        when (viewState) {
            is AccountViewState.Loaded -> with(binding as FragmentAccountBinding) {
                // Index 2 is the FAQ tab in the fragment's title mapping.
                val tab = tabLayout.getTabAt(2)
                if (viewState.showTicketsUpdateBadge) {
                    tab?.orCreateBadge
                } else {
                    tab?.removeBadge()
                }
            }
            AccountViewState.ErrorState -> Unit
            AccountViewState.InitialState -> Unit
        }
    }
}
