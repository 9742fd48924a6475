/*
 * Fills a confirmation dialog's arguments from a ShowDialog side effect, resolving each text
 * against the fragment's resources. Yes and no set the marketing opt-in to true or false, and the
 * footer opens the privacy policy.
 */
package com.dalmefen.feature.login.screen.signup

import app.bonus.ConfirmationDialogArgs

class GdprDialogBuilder(
    private val event: SignUpSideEffect,
    private val fragment: SignUpFragment
) : (ConfirmationDialogArgs) -> Unit {
    override fun invoke(args: ConfirmationDialogArgs) {
        args.type = "GDPR"
        // The cast throws ClassCastException for any other SignUpSideEffect, so callers must pass
        // only ShowDialog.
        val state = event as SignUpSideEffect.ShowDialog
        args.header = state.header.resolve(fragment.resources)
        args.body = state.body.resolve(fragment.resources)
        args.footer = state.footer.resolve(fragment.resources)
        args.yesButton = state.yesButton.resolve(fragment.resources)
        args.noButton = state.noButton.resolve(fragment.resources)
        args.yesButtonClick = MarketingOptInOnAction(fragment)
        args.noButtonClick = MarketingOptInOffAction(fragment)
        args.footerButtonClick = PrivacyPolicyAction(fragment)
    }
}
