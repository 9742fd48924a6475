/*
 * Fills a confirmation dialog's arguments from a yes/no side effect. It resolves every text
 * against the fragment's resources and routes the yes action back into the fragment's view model.
 */
package com.dalmefen.feature.settings.screen.support

import app.bonus.ConfirmationDialogArgs

class AttachmentWarningDialogBuilder(
    private val state: SupportSideEffect,
    private val fragment: SupportFragment,
) : (ConfirmationDialogArgs) -> Unit {

    /**
     * The state must be a YesNoDialog, or the cast throws ClassCastException after type is set but
     * before any text is filled in.
     */
    override fun invoke(args: ConfirmationDialogArgs) {
        args.type = "ATTACHMENT_WARNING"
        (state as SupportSideEffect.YesNoDialog)
            .also { state ->
                args.header = state.header.resolve(fragment.resources)
                args.body = state.body.resolve(fragment.resources)
                args.yesButton = state.yesButton.resolve(fragment.resources)
                args.noButton = state.noButton.resolve(fragment.resources)
            }
            .apply {
                // Only the yes button gets a handler, which confirms the resend.
                args.yesButtonClick = {
                    fragment.viewModel.handleAction(SupportAction.ResendConfirmed(true))
                }
            }
    }
}
