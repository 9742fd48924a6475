/*
 * Fills an ErrorDialogArgs from a ShowDialog side effect, resolving each of its four texts against
 * the fragment's resources; only the top button gets a click handler, an OnGoToSettingsClick bound
 * to the fragment.
 */
package com.dalmefen.feature.settings.screen.editprofilephoto

import app.bonus.ErrorDialogArgs

class DialogConfigurator(
    private val state: EditProfilePhotoSideEffect.ShowDialog,
    private val fragment: EditProfilePhotoFragment
) : (ErrorDialogArgs) -> Unit {

    override fun invoke(args: ErrorDialogArgs) = with(args) {
        titleText = state.title.resolve(fragment.resources)
        bodyText = state.body.resolve(fragment.resources)
        topButtonText = state.topButton.resolve(fragment.resources)
        bottomButtonText = state.bottomButton.resolve(fragment.resources)
        topButtonClick = OnGoToSettingsClick(fragment)
    }
}
