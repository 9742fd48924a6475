package com.dalmefen.feature.login.screen.setusername

/**
 * Consent dialog footer button: forwards a privacy-policy click to the fragment's view model.
 */
internal class PrivacyPolicyAction(private val fragment: SetUsernameFragment) : () -> Unit {
    override operator fun invoke() = fragment.viewModel.handleAction(SetUsernameAction.PrivacyPolicyClicked)
}
