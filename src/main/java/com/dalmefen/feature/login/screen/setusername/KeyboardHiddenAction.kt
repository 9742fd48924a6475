package com.dalmefen.feature.login.screen.setusername

/**
 * Callback that reports the keyboard as hidden to the fragment's view model.
 */
internal class KeyboardHiddenAction(private val fragment: SetUsernameFragment) : () -> Unit {
    override operator fun invoke() = fragment.viewModel.handleAction(
        SetUsernameAction.KeyboardVisibilityChanged(keyboardVisible = false)
    )
}
