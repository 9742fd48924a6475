/*
 * Hosts the stats screen by sending back presses, the first load and edit results to a view model
 * shared across the settings navigation graph. It turns that view model's navigation events and
 * messages into navigateUp calls and snackbars. Drawing the state is left to the injected
 * StatsRenderer.
 */
package stats

import android.os.Bundle
import android.view.View
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.databinding.FragmentStatsBinding
import com.dalmefen.library.arch.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class StatsFragment :
    BaseFragment<FragmentStatsBinding, ViewState, StatsAction, SideEffect, NavigationEvent, StatsViewModel>(FragmentStatsBinding::inflate) {
    
    /**
     * Scoped to the settings graph's back stack entry, so this instance and its state outlive this
     * fragment's view.
     */
    override val viewModel: StatsViewModel by koinNavGraphViewModel(R.id.navigation_settings)
    override val screenState: StatsRenderer by inject()
    
    /**
     * requireView throws when no view exists, so effects can only be shown while the view is
     * created.
     */
    override fun handleSideEffect(effect: SideEffect) {
        when (effect) {
            is SideEffect.ShowMessage -> Snackbar.make(
                requireView(),
                effect.message.resolve(resources),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }
    
    override fun handleNavigation(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.NavigateUp -> {
                // The withResult flag is not read, so every NavigateUp pops the same way.
                findNavController().navigateUp()
            }
        }
    }
    
    /**
     * Back goes through the view model, which answers with NavigateUp instead of this method
     * popping directly.
     */
    override fun onBackPressed() {
        viewModel.dispatch(StatsAction.Back)
    }
    
    override fun onDestroyView() {
        // Drops any result that was stored but not yet delivered, so a later view does not receive
        // a result reported to this one.
        childFragmentManager.clearFragmentResult(ACCOUNT_RESULT_REQUEST_KEY)
        childFragmentManager.clearFragmentResultListener(ACCOUNT_RESULT_REQUEST_KEY)
        super.onDestroyView()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Other screens report through ACCOUNT_RESULT_REQUEST_KEY. Either flag set to true
        // triggers a reload, and a missing flag counts as false.
        // The settings container forwards the results of edit profile and upgrade to each tab.
        childFragmentManager.setFragmentResultListener(ACCOUNT_RESULT_REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            val isEdited =
                bundle.getBoolean(ACCOUNT_UPGRADED_RESULT_KEY, false) ||
                        bundle.getBoolean(PROFILE_EDITED_RESULT_KEY, false)

            if (isEdited) {
                viewModel.dispatch(StatsAction.ReloadAfterEdit)
            }
        }

        // This is sent on every view creation, but the view model only acts while Initial, so a
        // recreated view keeps the state already loaded.
        viewModel.dispatch(StatsAction.Load)
    }

    companion object {
        const val ACCOUNT_RESULT_REQUEST_KEY = "ACCOUNT_RESULT_REQUEST_KEY"
        const val ACCOUNT_UPGRADED_RESULT_KEY = "ACCOUNT_UPGRADED_RESULT_KEY"
        const val PROFILE_EDITED_RESULT_KEY = "PROFILE_EDITED_RESULT_KEY"
    }
}
