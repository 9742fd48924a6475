/*
 * Copies the captured Loaded state with its three field errors taken from the shared Refs at
 * invoke time; a Ref the upgrade flow never assigns stays null, clearing that error.
 */
package com.dalmefen.feature.login.screen.signup

import app.core.StringSource
import kotlin.jvm.internal.Ref

class ShowFieldErrors(
    private val state: SignUpViewState.Loaded,
    private val emailError: Ref.ObjectRef<StringSource>,
    private val loginError: Ref.ObjectRef<StringSource>,
    private val passwordError: Ref.ObjectRef<StringSource>,
) : ((SignUpViewState) -> SignUpViewState) {
    override fun invoke(viewState: SignUpViewState): SignUpViewState {
        return state.copy(
            emailError = emailError.element,
            userNameError = loginError.element,
            passwordError = passwordError.element
        )
    }
}
