/*
 * Fills a confirmation dialog's arguments from a single-button side effect and tags it
 * FEEDBACK_SUCCESS. It resolves header, body and button text, and sets no click handler here.
 */
package com.dalmefen.feature.settings.screen.support

import app.bonus.ConfirmationDialogArgs

class FeedbackSuccessDialogBuilder(
    private val state: SupportSideEffect,
    private val fragment: SupportFragment,
) : (ConfirmationDialogArgs) -> Unit {

    override fun invoke(args: ConfirmationDialogArgs) {
        args.type = "FEEDBACK_SUCCESS"
        (state as SupportSideEffect.YesDialog)
            .also { state ->
                args.header = state.header.resolve(fragment.resources)
                args.body = state.body.resolve(fragment.resources)
                args.yesButton = state.yesButton.resolve(fragment.resources)
            }
    }
}
