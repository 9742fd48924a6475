/*
 * A no-argument callback that sends SetLoading(true) to the fragment's view model each time it is
 * invoked.
 */
package com.dalmefen.feature.login.screen.welcome

class ConfirmGuestLoginAction(
    private val fragment: WelcomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.handleAction(WelcomeEvent.SetLoading(true))
    }
}
