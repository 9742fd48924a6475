package com.dalmefen.feature.dashboard.screen.dashboard

import app.bonus.ConfirmationDialogArgs

/**
 * Resolves every text when invoked, using the fragment's current resources.
 */
internal class ShowLoginDialogAction(
    private val header: DashboardEffect.ShowLoginDialog,
    private val fragment: DashboardFragment
) : (ConfirmationDialogArgs) -> Unit {

    override fun invoke(args: ConfirmationDialogArgs) {
        // Type tag marking these args as the guest login confirmation.
        args.type = "LOGIN_GUEST"
        args.header = header.header.resolve(fragment.resources)
        args.body = header.body.resolve(fragment.resources)
        args.yesButton = header.yesButton.resolve(fragment.resources)
        args.noButton = header.noButton.resolve(fragment.resources)
        // Yes maps to StartAction and no maps to StopAction.
        args.yesButtonClick = OnLoginClick(fragment)
        args.noButtonClick = OnSignUpClick(fragment)
    }
}
