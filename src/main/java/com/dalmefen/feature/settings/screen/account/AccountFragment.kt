/*
 * Hosts the account screen: a three-tab pager titled here, an injected renderer that draws view
 * states, and a view model fed by back presses, view creation, resumes and tab changes. The view
 * model answers with navigation events, and the only one defined goes up the nav graph. Fragment
 * results sent under the account key are passed down to every tab's own child manager.
 */
package com.dalmefen.feature.settings.screen.account

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import com.dalmefen.R
import com.dalmefen.databinding.FragmentAccountBinding
import com.dalmefen.feature.settings.screen.account.AccountAction.LoadAction
import com.dalmefen.feature.settings.screen.account.AccountAction.BackPressedAction
import com.dalmefen.feature.settings.screen.account.AccountAction.ResumeAction
import com.dalmefen.feature.settings.screen.account.AccountNavigationEvent.NavigateBackEvent
import com.dalmefen.library.arch.BaseFragment
import com.dalmefen.library.arch.ScreenState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.AccountPagerAdapter
import settings.ScreenSideEffect
import androidx.fragment.app.setFragmentResultListener

class AccountFragment : BaseFragment<FragmentAccountBinding, AccountViewState, AccountAction, ScreenSideEffect, AccountNavigationEvent, AccountViewModel>(
    FragmentAccountBinding::inflate
) {

    companion object {
        const val DEFAULT_INDEX = 0
        const val ACCOUNT_RESULT_REQUEST_KEY = "ACCOUNT_RESULT_REQUEST_KEY"
    }

    override val viewModel: AccountViewModel by viewModel()

    private val presenter: AccountScreenRenderer by inject()

    /**
     * Returns the injected renderer as this screen's ScreenState, so that renderer draws the view
     * model's states.
     */
    override val screenState: ScreenState<AccountViewState, FragmentAccountBinding, AccountViewModel> get() = presenter

    override fun handleSideEffect(effect: ScreenSideEffect) {
        // nothing to handle on this screen
    }

    /**
     * The event's refreshFlag is not read here, so every back event simply navigates up.
     */
    override fun handleNavigation(event: AccountNavigationEvent) {
        when (event) {
            is NavigateBackEvent -> findNavController().navigateUp()
        }
    }

    override fun onBackPressed() {
        viewModel.handleAction(BackPressedAction)
    }

    override fun onResume() {
        super.onResume()
        // Sends ResumeAction on every resume so the tickets badge is checked again. On first
        // display this follows the LoadAction from onViewCreated, so two checks start.
        viewModel.handleAction(ResumeAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swiping is turned off, so users change pages through the tab layout.
        binding.accountViewPager.isUserInputEnabled = false
        binding.accountViewPager.adapter = AccountPagerAdapter(childFragmentManager, lifecycle)
        // Positions 0 to 2 must match the adapter's page order and the analytics mapping in
        // AccountViewModel. Any other position gets no title.
        TabLayoutMediator(binding.tabLayout, binding.accountViewPager) { tab, position ->
            tab.text = when (position) {
                0 -> resources.getString(R.string.account_tab_account)
                1 -> resources.getString(R.string.account_tab_stats)
                2 -> resources.getString(R.string.account_tab_faq_title)
                else -> null
            }
        }.attach()
        // Edit profile and upgrade set their results on the navigation host's manager; each tab
        // hears them on its own child manager.
        setFragmentResultListener(ACCOUNT_RESULT_REQUEST_KEY) { key, bundle ->
            childFragmentManager.fragments.forEach { it.childFragmentManager.setFragmentResult(key, bundle) }
        }
        viewModel.handleAction(LoadAction)
    }
}
