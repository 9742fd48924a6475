/*
 * Fills error-dialog arguments from a ShowDialog side effect, resolving each text against the
 * fragment's resources. resultHolder must be a SideEffect.ShowDialog, since the first assignment
 * casts it. The top button sends OpenAppSettings.
 */
package com.dalmefen.feature.settings.screen.editprofile

import app.bonus.ErrorDialogArgs

class ErrorDialogInitializer(private val resultHolder: SideEffect, private val fragment: EditProfileFragment) :
    (ErrorDialogArgs) -> Unit {
    override fun invoke(s: ErrorDialogArgs) {
        s.titleText = (resultHolder as SideEffect.ShowDialog).title.resolve(fragment.resources)
        s.bodyText = resultHolder.body.resolve(fragment.resources)
        s.topButtonText = resultHolder.topButton.resolve(fragment.resources)
        s.bottomButtonText = resultHolder.bottomButton.resolve(fragment.resources)
        s.topButtonClick = {
            fragment.viewModel.handleAction(ProfileAction.OpenAppSettings)
        }
    }
}
