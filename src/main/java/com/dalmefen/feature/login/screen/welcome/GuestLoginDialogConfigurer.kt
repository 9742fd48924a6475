/*
 * Fills a ConfirmationDialogArgs from a YesNoDialog side effect: it tags the type LOGIN_GUEST,
 * resolves the four texts against the fragment's resources and attaches ConfirmGuestLoginAction as
 * the yes handler.
 */
package com.dalmefen.feature.login.screen.welcome

import app.bonus.ConfirmationDialogArgs

class GuestLoginDialogConfigurer(
    private val state: WelcomeSideEffect.YesNoDialog,
    private val fragment: WelcomeFragment
) : (ConfirmationDialogArgs) -> Unit {
    override fun invoke(args: ConfirmationDialogArgs) {
        args.type = "LOGIN_GUEST"
        val resources = fragment.resources
        args.header = state.header.resolve(resources)
        args.body = state.body.resolve(resources)
        args.yesButton = state.yesButton.resolve(resources)
        args.noButton = state.noButton.resolve(resources)
        // Only the yes click is set here; the no click keeps whatever args already held.
        args.yesButtonClick = ConfirmGuestLoginAction(fragment)
    }
}
