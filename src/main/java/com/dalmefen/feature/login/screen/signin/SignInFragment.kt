/*
 * Hosts the sign-in screen, with layout handled by an injected SignInView and logic by a
 * SignInViewModel. Notices come in through handleSideEffect and turn into toasts, system-bar
 * changes and progress display. Effects come in through handleNavigation and become navigation or
 * a URL intent. The fragment itself only forwards back presses and view creation as actions, so
 * sign-in decisions stay in the view model.
 */
package com.dalmefen.feature.login.screen.signin

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.signin.SignInNavOptions
import app.ui.util.SystemBarsUtils
import app.ui.util.openUrlIntent
import com.dalmefen.R
import com.dalmefen.databinding.FragmentSigninBinding
import com.dalmefen.library.arch.BaseFragment
import com.dalmefen.library.arch.ScreenState
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class SignInFragment : BaseFragment<FragmentSigninBinding, SignInState, SignInAction, SignInNotice, SignInEffect, SignInViewModel>(
    FragmentSigninBinding::inflate,
) {
    /**
     * Scoped to the login navigation graph's back stack entry, so fragments in that graph that use
     * the same scope share this instance.
     */
    private val signInViewModel: SignInViewModel by koinNavGraphViewModel(R.id.navigation_login)

    private val signInView: SignInView by inject()

    override val screenState: ScreenState<SignInState, FragmentSigninBinding, SignInViewModel>
        get() = signInView

    override val viewModel: SignInViewModel
        get() = signInViewModel

    override fun handleSideEffect(sideEffect: SignInNotice) {
        when (sideEffect) {
            is SignInNotice.ShowError ->
                Toast
                    .makeText(requireContext(), sideEffect.message.resolve(resources), Toast.LENGTH_SHORT)
                    .show()

            SignInNotice.ShowSystemBars -> {
                SystemBarsUtils.showSystemBars(requireActivity())
            }

            SignInNotice.ShowProgress -> {
                // binding!! throws if the view's binding is null, so progress notices must arrive
                // only while the view exists.
                signInView.binding!!.cardsProgressView.show()
            }

            SignInNotice.HideProgress -> {
                signInView.binding!!.cardsProgressView.hide()
            }

            is SignInNotice.ShowAlert -> {
                Toast
                    .makeText(requireContext(), sideEffect.message.resolve(resources), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun handleNavigation(navigationEvent: SignInEffect) {
        when (navigationEvent) {
            SignInEffect.NavigateHome -> {
                // Navigates by deep-link URI rather than by destination id, and applies
                // SignInNavOptions to the transition.
                findNavController().navigate(
                    "https://cardroom.example/lobby/dashboard/false".toUri(),
                    navOptions(SignInNavOptions),
                )
            }

            is SignInEffect.OpenUrl -> {
                // startActivity throws ActivityNotFoundException if no installed app can handle
                // the intent.
                startActivity(navigationEvent.url.openUrlIntent())
            }

            SignInEffect.NavigateBack -> findNavController().popBackStack()
        }
    }

    override fun onSystemBarsVisibilityChanged(height: Int, isVisible: Boolean) {
        // Reserve the keyboard's height while it is shown
        binding.keyboardAppearanceView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // When the keyboard is hidden, the height goes back to WRAP_CONTENT, and the line
            // below also sets the view to GONE, so it takes no space.
            this.height = if (isVisible) height else ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.keyboardAppearanceView.isVisible = isVisible
    }

    /**
     * Back press goes to the view model as BackAction instead of popping here.
     */
    override fun onBackPressed() {
        signInViewModel.handleAction(SignInAction.BackAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, including when the view is recreated after returning
        // from the back stack, so the view model may receive this action more than once.
        signInViewModel.handleAction(SignInAction.ViewCreatedAction)
    }
}
