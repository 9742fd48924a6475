package com.dalmefen.feature.login.screen.signup

/**
 * Reads fragment.viewModel only when invoked, so the view model current at click time gets
 * MarketingOptInChosen(true).
 */
class MarketingOptInOnAction(private val fragment: SignUpFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.handleAction(SignUpAction.MarketingOptInChosen(true))
    }
}
