/*
 * Fills a ConfirmationDialogArgs from a ShowNotificationsDialog effect. Each text is resolved
 * against the fragment's resources when invoke runs, and each button sends its dashboard action
 * through the fragment's view model.
 */
package com.dalmefen.feature.dashboard.screen.dashboard

import app.bonus.ConfirmationDialogArgs

internal class NotificationsDialogSetup(
    private val effect: DashboardEffect.ShowNotificationsDialog,
    private val fragment: DashboardFragment
) : (ConfirmationDialogArgs) -> Unit {

    override fun invoke(args: ConfirmationDialogArgs) {
        args.type = "LOGIN_GUEST"
        // Fragment resources are only reachable while the fragment is attached, so invoke must run
        // then.
        args.header = effect.header.resolve(fragment.resources)
        args.body = effect.body.resolve(fragment.resources)
        args.yesButton = effect.yesButton.resolve(fragment.resources)
        args.noButton = effect.noButton.resolve(fragment.resources)
        // Yes maps to NotificationsDialogYesAction and no maps to NotificationsDialogNoAction.
        args.yesButtonClick = OnNotificationsDialogYesClick(fragment)
        args.noButtonClick = OnNotificationsDialogNoClick(fragment)
    }
}
