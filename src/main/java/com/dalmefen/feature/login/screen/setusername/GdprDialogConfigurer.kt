/*
 * Fills a ConfirmationDialogArgs for the consent dialog from a ShowDialog side effect. Each text
 * is resolved against the fragment's resources, and the yes, no and footer buttons get actions
 * bound to the fragment.
 */
package com.dalmefen.feature.login.screen.setusername

import app.bonus.ConfirmationDialogArgs

internal class GdprDialogConfigurer(
    private val state: SetUsernameSideEffect,
    private val fragment: SetUsernameFragment,
) : (ConfirmationDialogArgs) -> Unit {
    override fun invoke(args: ConfirmationDialogArgs) {
        args.type = "GDPR"
        // The side effect passed in must be ShowDialog; any other kind fails this cast with
        // ClassCastException.
        val dialog = state as SetUsernameSideEffect.ShowDialog
        args.header = dialog.header.resolve(fragment.resources)
        args.body = dialog.body.resolve(fragment.resources)
        args.footer = dialog.footer.resolve(fragment.resources)
        args.yesButton = dialog.yesButton.resolve(fragment.resources)
        args.noButton = dialog.noButton.resolve(fragment.resources)
        args.yesButtonClick = ConsentAcceptedAction(fragment)
        args.noButtonClick = ConsentDeclinedAction(fragment)
        args.footerButtonClick = PrivacyPolicyAction(fragment)
    }
}
