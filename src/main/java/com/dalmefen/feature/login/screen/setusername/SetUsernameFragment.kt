/*
 * Hosts the set-username step of login and forwards user actions to SetUsernameViewModel. It
 * reacts to the side effects and navigation events that the base class passes to handleSideEffect
 * and handleNavigation. Drawing of SetUsernameState is left to the injected SetUsernameRenderer,
 * which is exposed as screenState. When the view is created, it starts the flow by sending the
 * social login method and access token from its navigation arguments. A spacer view follows the
 * keyboard: it takes the reported height while the keyboard is shown and is removed while it is
 * hidden.
 */
package com.dalmefen.feature.login.screen.setusername

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.library.arch.BaseFragment
import com.dalmefen.library.arch.ScreenState
import com.dalmefen.databinding.FragmentSetUsernameBinding
import signup.nav.FadeNavOptions
import app.login.setusername.SetUsernameFragmentArgs
import app.bonus.ConfirmationDialog
import app.ui.util.SystemBarsUtils
import app.ui.util.openUrlIntent
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

internal class SetUsernameFragment : BaseFragment<FragmentSetUsernameBinding, SetUsernameState, SetUsernameAction, SetUsernameSideEffect, NavigationEvent, SetUsernameViewModel>(FragmentSetUsernameBinding::inflate) {
    // The view model is scoped to the login navigation graph's back stack entry
    override val viewModel: SetUsernameViewModel by koinNavGraphViewModel(R.id.navigation_login)

    /**
     * Injected through Koin. The same instance serves as screenState and gives the progress
     * branches their binding.
     */
    private val renderer by inject<SetUsernameRenderer>()

    /**
     * When the keyboard is hidden, the spacer returns to wrap_content and is set to GONE, so it
     * takes no space.
     */
    override fun onSystemBarsVisibilityChanged(height: Int, keyboardVisible: Boolean) {
        binding.keyboardAppearanceView.apply {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.height = if (keyboardVisible) height else ViewGroup.LayoutParams.WRAP_CONTENT
            }

            isVisible = keyboardVisible
        }
    }

    /**
     * Returns the one injected renderer on every read, so what draws the state and what shows
     * progress share a binding.
     */
    override val screenState: ScreenState<SetUsernameState, FragmentSetUsernameBinding, SetUsernameViewModel> get() = renderer

    override fun handleSideEffect(sideEffect: SetUsernameSideEffect) {
        // Each SetUsernameSideEffect subclass has its own branch. Toast and snackbar messages are
        // StringSource values resolved against resources only at this point. ShowDialog hands the
        // effect and this fragment to GdprDialogConfigurer for a ConfirmationDialog in the child
        // fragment manager.
        when (sideEffect) {
            is SetUsernameSideEffect.ShowToast ->
                Toast.makeText(requireContext(), sideEffect.message.resolve(resources), Toast.LENGTH_SHORT).show()
            SetUsernameSideEffect.HideKeyboard ->
                SystemBarsUtils.showSystemBars(requireActivity())
            // The renderer's binding must be set before this runs, because the !! throws if it is
            // null.
            SetUsernameSideEffect.ShowProgress ->
                renderer.binding!!.cardsProgressView.show()
            SetUsernameSideEffect.HideProgress ->
                renderer.binding!!.cardsProgressView.hide()
            is SetUsernameSideEffect.ShowSnackbar ->
                Snackbar.make(requireView(), sideEffect.message.resolve(resources), Snackbar.LENGTH_SHORT).show()
            is SetUsernameSideEffect.ShowDialog -> ConfirmationDialog.show(
                childFragmentManager,
                GdprDialogConfigurer(sideEffect, this)
            )
        }
    }

    override fun handleNavigation(navigationEvent: NavigationEvent) {
        when (navigationEvent) {
            is NavigationEvent.OpenUrl ->
                startActivity(navigationEvent.url.openUrlIntent())
            NavigationEvent.NavigateBack ->
                findNavController().popBackStack()
            // Reaches the dashboard through a deep-link URI rather than a destination id, with the
            // options that FadeNavOptions builds.
            NavigationEvent.NavigateToDashboard ->
                findNavController().navigate(
                    Uri.parse("https://cardroom.example/lobby/dashboard/true"),
                    navOptions(FadeNavOptions)
                )
        }
    }

    /**
     * Back presses go to the view model, which decides the outcome, instead of the fragment
     * popping the back stack directly.
     */
    override fun onBackPressed() {
        viewModel.handleAction(SetUsernameAction.BackPressed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // navArgs is a lazy delegate, so the arguments are read only when args is used on the next
        // line.
        val args by navArgs<SetUsernameFragmentArgs>()
        // This runs on every onViewCreated, so it is sent again whenever the view is recreated.
        // The view model is scoped to the login graph and outlives those recreations.
        viewModel.handleAction(SetUsernameAction.SocialLoginRequested(args.method, args.accessToken))
    }
}
