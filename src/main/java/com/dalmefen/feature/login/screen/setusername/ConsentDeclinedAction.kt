package com.dalmefen.feature.login.screen.setusername

/**
 * Consent dialog no button: reports marketing consent as declined to the fragment's view model.
 */
internal class ConsentDeclinedAction(private val fragment: SetUsernameFragment) : () -> Unit {
    override operator fun invoke() = fragment.viewModel.handleAction(
        SetUsernameAction.MarketingConsentAnswered(accepted = false)
    )
}
