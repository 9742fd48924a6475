package com.dalmefen.feature.login.screen.signup

/**
 * Footer callback of the GDPR dialog; it sends PrivacyPolicyClick through fragment.viewModel at click
 * time.
 */
class PrivacyPolicyAction(private val fragment: SignUpFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.handleAction(SignUpAction.PrivacyPolicyClick)
    }
}
