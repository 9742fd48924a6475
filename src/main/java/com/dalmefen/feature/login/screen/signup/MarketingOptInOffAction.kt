package com.dalmefen.feature.login.screen.signup

/**
 * Reads fragment.viewModel only when invoked, so the view model current at click time gets
 * MarketingOptInChosen(false).
 */
class MarketingOptInOffAction(private val fragment: SignUpFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.handleAction(SignUpAction.MarketingOptInChosen(false))
    }
}
