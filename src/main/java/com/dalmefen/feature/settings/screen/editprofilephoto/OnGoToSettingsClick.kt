/*
 * No-argument callback that dispatches GoToSettings to the fragment's view model when invoked.
 */
package com.dalmefen.feature.settings.screen.editprofilephoto

internal class OnGoToSettingsClick(
    private val fragment: EditProfilePhotoFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.dispatch(EditProfilePhotoAction.GoToSettings)
    }
}
