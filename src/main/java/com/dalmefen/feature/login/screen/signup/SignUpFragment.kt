/*
 * Hosts the sign-up screen on the shared base fragment. User input goes to SignUpViewModel as
 * SignUpAction values, and the view model's SignUpSideEffect and NavigationEvent values come back
 * through handleSideEffect and handleNavigation. The view model is scoped to the login navigation
 * graph, so other destinations in that graph share it. The injected presenter supplies both the
 * screen state and the binding used for the progress view. Back presses and view creation go to
 * the view model instead of being handled here.
 */
package com.dalmefen.feature.login.screen.signup

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import app.bonus.ConfirmationDialog
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.databinding.FragmentSignupBinding
import com.dalmefen.library.arch.BaseFragment
import com.dalmefen.library.arch.ScreenState
import signup.nav.FadeNavOptions
import signup.nav.SignUpFragmentArgs
import signup.nav.SlideNavOptions
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel
import app.ui.util.SystemBarsUtils
import app.ui.util.openUrlIntent

class SignUpFragment :
    BaseFragment<FragmentSignupBinding, SignUpViewState, SignUpAction, SignUpSideEffect, NavigationEvent, SignUpViewModel>(FragmentSignupBinding::inflate) {

    /**
     * Scoped to the navigation_login graph, so the same instance lives as long as that graph's
     * back-stack entry and survives moving between screens inside it.
     */
    private val viewModelLazy = koinNavGraphViewModel<SignUpViewModel>(R.id.navigation_login)

    /**
     * Resolved from Koin on first access; screenState and the progress side effects both read this
     * same presenter.
     */
    private val presenterLazy = inject<SignUpPresenter>()

    override fun onSystemBarsVisibilityChanged(height: Int, visible: Boolean) {
        // The spacer takes the keyboard's height while the keyboard is shown
        binding.keyboardAppearanceView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // WRAP_CONTENT is used when the bars are not visible.
            this.height = if (visible) height else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.keyboardAppearanceView.isVisible = visible
    }

    override val screenState: ScreenState<SignUpViewState, FragmentSignupBinding, SignUpViewModel> get() = presenterLazy.value

    override fun handleSideEffect(sideEffect: SignUpSideEffect) {
        when (sideEffect) {
            is SignUpSideEffect.ShowToast -> {
                // Toast and snackbar messages arrive as StringSource and are resolved against this
                // fragment's resources only when shown.
                Toast.makeText(
                    requireContext(),
                    sideEffect.message.resolve(resources),
                    Toast.LENGTH_SHORT
                ).show()
            }
            is SignUpSideEffect.ShowDialog -> {
                // The dialog goes on the child fragment manager, and GdprDialogBuilder gets both
                // the effect's five texts and this fragment.
                ConfirmationDialog.show(childFragmentManager, GdprDialogBuilder(sideEffect, this))
            }
            SignUpSideEffect.HideKeyboard -> {
                SystemBarsUtils.showSystemBars(requireActivity())
            }
            SignUpSideEffect.HideProgress -> {
                // The presenter's binding is asserted non-null, so progress effects have to arrive
                // while the view exists.
                presenterLazy.value.binding!!.cardsProgressView.hide()
            }
            SignUpSideEffect.ShowProgress -> {
                presenterLazy.value.binding!!.cardsProgressView.show()
            }
            is SignUpSideEffect.ShowSnackbar -> {
                Snackbar.make(
                    requireView(),
                    sideEffect.message.resolve(resources),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun handleNavigation(navigationEvent: NavigationEvent) {
        when (navigationEvent) {
            // A plain pop with no result, unlike NavigateBackWithResult below.
            NavigationEvent.NavigateBack -> {
                findNavController().popBackStack()
            }
            NavigationEvent.NavigateToSignIn -> {
                // Sign-in and the dashboard are reached by deep-link URI rather than by
                // destination ID; SlideNavOptions is used here and FadeNavOptions for the
                // dashboard.
                findNavController().navigate(
                    Uri.parse("cardroom-app://navigate.login.signin.example"),
                    navOptions(SlideNavOptions)
                )
            }
            NavigationEvent.OpenDashboard -> {
                findNavController().navigate(
                    Uri.parse("https://cardroom.example/lobby/dashboard/true"),
                    navOptions(FadeNavOptions)
                )
            }
            is NavigationEvent.OpenUrl -> {
                // The URL opens through an intent from this fragment, outside the navigation
                // graph.
                startActivity(navigationEvent.url.openUrlIntent())
            }
            NavigationEvent.NavigateBackWithResult -> {
                // The result is set before popping, so a listener for this request key receives
                // true under the result key when the previous destination returns.
                setFragmentResult(
                    "UPGRADE_ACCOUNT_SKIP_REQUEST_KEY",
                    bundleOf("UPGRADE_ACCOUNT_SKIP_RESULT_KEY" to true)
                )
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Back does not pop here. It is handed to the view model as BackClick.
     */
    override fun onBackPressed() {
        viewModel.handleAction(SignUpAction.BackClick)
    }

    /**
     * Each read goes through the lazy, so the graph-scoped instance is created or looked up on
     * first use.
     */
    override val viewModel: SignUpViewModel get() = viewModelLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The upgrade argument resets the form every time the view is created, including
        // after recreation.
        val args by navArgs<SignUpFragmentArgs>()
        viewModel.handleAction(SignUpAction.ViewCreated(isUpgrade = args.isUpgrade))
    }
}
