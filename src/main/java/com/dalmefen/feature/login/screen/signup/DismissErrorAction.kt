package com.dalmefen.feature.login.screen.signup

/**
 * Footer callback of the GDPR dialog; it sends ScreenOpened through fragment.viewModel at click
 * time.
 */
class DismissErrorAction(private val fragment: SignUpFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.handleAction(SignUpAction.ScreenOpened)
    }
}
