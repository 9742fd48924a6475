package com.dalmefen.feature.login.screen.setusername

/**
 * Consent dialog yes button: reports marketing consent as given to the fragment's view model.
 */
internal class ConsentAcceptedAction(private val fragment: SetUsernameFragment) : () -> Unit {
    override operator fun invoke() = fragment.viewModel.handleAction(
        SetUsernameAction.MarketingConsentAnswered(accepted = true)
    )
}
