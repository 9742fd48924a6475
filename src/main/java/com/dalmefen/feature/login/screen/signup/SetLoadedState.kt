package com.dalmefen.feature.login.screen.signup

import form.TextField

/**
 * Replaces any state with a fresh Loaded form: empty fields, no errors, opt-in off. Only
 * isUpgrade follows the flag.
 */
class SetLoadedState(
    private val isUpgrade: Boolean,
) : ((SignUpViewState) -> SignUpViewState) {
    override fun invoke(viewState: SignUpViewState): SignUpViewState {
        return SignUpViewState.Loaded(
            TextField("", null),
            TextField("", null),
            TextField("", null),
            null,
            null,
            null,
            signUpButtonEnabled = true,
            marketingOptIn = false,
            isUpgrade = isUpgrade
        )
    }
}
