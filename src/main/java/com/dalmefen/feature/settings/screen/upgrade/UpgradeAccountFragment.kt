/*
 * Hosts the upgrade-account screen: it forwards lifecycle and user events to the view model as
 * actions and renders the side effects and navigation events it emits. Progress effects toggle a
 * view on the binding, and messages appear as a Snackbar. Results travel both ways: a skip flag
 * received under SKIP_RESULT_REQUEST_KEY becomes SkipResult, and ReturnWithResult posts a boolean
 * under ACCOUNT_RESULT_REQUEST_KEY before popping back. The skip listener is registered before
 * ViewCreated is sent and is cleared, with any pending result, when the view is destroyed.
 */
package com.dalmefen.feature.settings.screen.upgrade

import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.databinding.FragmentUpgradeAccountBinding
import com.dalmefen.library.arch.BaseFragment
import com.dalmefen.library.arch.ScreenState
import navigation.NavOptionsDefaults
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class UpgradeAccountFragment : BaseFragment<FragmentUpgradeAccountBinding, UpgradeAccountContentState, UpgradeAccountAction, UpgradeAccountSideEffect, UpgradeAccountNavigationEvent, UpgradeViewModel>(
    FragmentUpgradeAccountBinding::inflate,
) {
    // Shared across the settings navigation graph
    override val viewModel: UpgradeViewModel by koinNavGraphViewModel(R.id.navigation_settings)

    /**
     * The screen state is resolved through Koin as an UpgradeView.
     */
    override val screenState: ScreenState<UpgradeAccountContentState, FragmentUpgradeAccountBinding, UpgradeViewModel> by inject<UpgradeView>()

    /**
     * Used as an expression, so it must cover all three effects.
     */
    override fun handleSideEffect(effect: UpgradeAccountSideEffect) = when (val sideEffect = effect) {
        UpgradeAccountSideEffect.ShowProgress -> {
            // The binding is force-unwrapped, so an effect arriving while no binding is set
            // throws.
            screenState.binding!!.cardsProgressView.show()
        }

        UpgradeAccountSideEffect.HideProgress -> {
            screenState.binding!!.cardsProgressView.hide()
        }

        is UpgradeAccountSideEffect.ShowMessage -> {
            Snackbar.make(requireView(), sideEffect.message.resolve(resources), Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun handleNavigation(event: UpgradeAccountNavigationEvent) {
        when (val navigationEvent = event) {
            is UpgradeAccountNavigationEvent.ReturnWithResult -> {
                // The result is set before popping, so the caller's listener for
                // ACCOUNT_RESULT_REQUEST_KEY receives the flag.
                setFragmentResult(
                    requestKey = ACCOUNT_RESULT_REQUEST_KEY,
                    result = bundleOf(ACCOUNT_UPGRADED_RESULT_KEY to navigationEvent.accountUpgraded),
                )

                findNavController().popBackStack()
            }

            UpgradeAccountNavigationEvent.NavigateToSignUp -> {
                // Sign-up is reached by deep link, with the shared sign-up navigation options.
                findNavController().navigate(
                    deepLink = REDIRECTED_SIGN_UP_DEEPLINK.toUri(),
                    navOptions = navOptions(NavOptionsDefaults.signUp),
                )
            }
        }
    }

    /**
     * Back does not pop directly; the view model decides what happens through BackPressed.
     */
    override fun onBackPressed() {
        viewModel.handleAction(UpgradeAccountAction.BackPressed)
    }

    override fun onDestroyView() {
        // Clearing both the stored result and the listener keeps a skip result from reaching this
        // fragment after its view is gone.
        clearFragmentResult(SKIP_RESULT_REQUEST_KEY)
        clearFragmentResultListener(SKIP_RESULT_REQUEST_KEY)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a true flag sends SkipResult; a missing key reads as false and is ignored.
        setFragmentResultListener(SKIP_RESULT_REQUEST_KEY) { _, bundle ->
            val isSkipped = bundle.getBoolean(SKIP_RESULT_KEY, false)

            if (isSkipped) {
                viewModel.handleAction(UpgradeAccountAction.SkipResult)
            }
        }

        // Sent after the listener is registered, so a skip result is handled from the start.
        viewModel.handleAction(UpgradeAccountAction.ViewCreated)
    }

    /**
     * The ACCOUNT_ keys name the result this screen sends back; the SKIP_ keys name the result it
     * listens for.
     */
    companion object {
        const val ACCOUNT_RESULT_REQUEST_KEY = "ACCOUNT_RESULT_REQUEST_KEY"
        const val ACCOUNT_UPGRADED_RESULT_KEY = "ACCOUNT_UPGRADED_RESULT_KEY"
        const val SKIP_RESULT_REQUEST_KEY = "UPGRADE_ACCOUNT_SKIP_REQUEST_KEY"
        const val SKIP_RESULT_KEY = "UPGRADE_ACCOUNT_SKIP_RESULT_KEY"
        private const val REDIRECTED_SIGN_UP_DEEPLINK = "dalmefen-app://com.dalmefen.navigate.login.signup/true"
    }
}
