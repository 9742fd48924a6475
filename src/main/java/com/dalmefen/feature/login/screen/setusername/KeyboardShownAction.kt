package com.dalmefen.feature.login.screen.setusername

/**
 * Callback that reports the keyboard as shown to the fragment's view model.
 */
internal class KeyboardShownAction(private val fragment: SetUsernameFragment) : () -> Unit {
    override operator fun invoke() = fragment.viewModel.handleAction(
        SetUsernameAction.KeyboardVisibilityChanged(keyboardVisible = true)
    )
}
