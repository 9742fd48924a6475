/*
 * Connects the dialog's close and collect buttons to view model actions through debounced click
 * listeners. render does nothing in either state, and clear has nothing to release.
 */
package app.onboarding

import app.ui.util.setDebouncedClickListener

class OnboardingSecondStepPresenter(
    onboardingSecondStepMapper: OnboardingSecondStepMapper,
) : OnboardingRenderer() {

    override fun render(viewState: ViewState) {
        when (viewState) {
            ViewState.Initial -> {
            }

            ViewState.Ready -> {
            }
        }
    }

    override fun init() {
        // init needs binding and viewModel set before it runs; the !! throws otherwise.
        binding!!.closeButton.setDebouncedClickListener {
            viewModel!!.dispatch(Action.CloseClick)
        }
        binding!!.collectBonusButton.setDebouncedClickListener {
            viewModel!!.dispatch(Action.CollectClick)
        }
    }

    override fun clear() {
    }
}
