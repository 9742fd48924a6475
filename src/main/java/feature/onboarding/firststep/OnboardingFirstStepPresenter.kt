/*
 * Wires the dialog's close and turn-on-notifications buttons to view model actions. render leaves
 * the view unchanged for both states, and clear has nothing to release.
 */
package feature.onboarding.firststep

import app.ui.util.setDebouncedClickListener

class OnboardingFirstStepPresenter(onboardingFirstStepMapper: OnboardingFirstStepMapper) : OnboardingFirstStepBasePresenter() {

    override fun init() {
        // binding and viewModel use !!, so init must run only after both are set, or it throws
        // NullPointerException.
        binding!!.closeButton.setDebouncedClickListener {
            viewModel!!.onAction(FirstStepAction.CloseClicked)
        }
        binding!!.turnOnNotificationsButton.setDebouncedClickListener {
            viewModel!!.onAction(FirstStepAction.TurnOnNotificationsClicked)
        }
    }

    override fun clear() {
    }

    override fun render(viewState: FirstStepViewState) {
        when (viewState) {
            FirstStepViewState.Loading -> {

            }
            FirstStepViewState.Content -> {

            }
        }
    }
}
