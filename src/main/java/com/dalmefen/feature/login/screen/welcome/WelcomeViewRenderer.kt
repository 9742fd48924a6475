package com.dalmefen.feature.login.screen.welcome

import app.welcome.WelcomeScreenBase
import com.dalmefen.databinding.FragmentWelcomeBinding
import app.ui.util.setDebouncedClickListener

/**
 * Connects the welcome views to the view model. init gives each of the five buttons a debounced
 * listener that sends one WelcomeEvent, clear resets sceneController, and render accepts both
 * states but leaves the views unchanged. binding and viewModel come from WelcomeScreenBase and are
 * force-unwrapped, so they must be set before init, clear and any click.
 */
class WelcomeViewRenderer : WelcomeScreenBase() {
    override fun init() {
        with(binding!!) {
            // Each listener reads viewModel when clicked, not when init runs.
            loginWithReplayButton.setDebouncedClickListener {
                viewModel!!.handleAction(WelcomeEvent.LoginWithAccountClick)
            }
            signUpWithReplayButton.setDebouncedClickListener {
                viewModel!!.handleAction(WelcomeEvent.SignUpWithAccountClick)
            }
            loginWithGoogleButton.setDebouncedClickListener {
                viewModel!!.handleAction(WelcomeEvent.LoginWithGoogleClick)
            }
            loginWithFacebookButton.setDebouncedClickListener {
                viewModel!!.handleAction(WelcomeEvent.LoginWithFacebookClick)
            }
            loginAsGuestButton.setDebouncedClickListener {
                viewModel!!.handleAction(WelcomeEvent.LoginAsGuestClick)
            }
        }
    }

    override fun clear() {
        binding!!.sceneController.reset()
    }

    override fun render(viewState: WelcomeViewState) {
        // This when covers both sealed states, so adding a state needs a new branch here.
        when (viewState) {
            is WelcomeViewState.Loaded ->{

            }
            WelcomeViewState.Idle -> {

            }
        }
    }
}
