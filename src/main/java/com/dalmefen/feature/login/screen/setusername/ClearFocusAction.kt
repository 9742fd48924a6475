package com.dalmefen.feature.login.screen.setusername

/**
 * Callback that forwards a clear-focus request to the fragment's view model.
 */
internal class ClearFocusAction(private val fragment: SetUsernameFragment) : () -> Unit {
    override operator fun invoke() = fragment.viewModel.handleAction(SetUsernameAction.ClearFocus)
}
