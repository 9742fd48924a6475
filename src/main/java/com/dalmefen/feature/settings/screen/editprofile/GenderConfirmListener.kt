/*
 * Forwards the picked gender string, possibly null, to the fragment's view model as GenderChanged.
 */
package com.dalmefen.feature.settings.screen.editprofile

class GenderConfirmListener(private val fragment: EditProfileFragment) : (String?) -> Unit {
    override fun invoke(s: String?) {
        fragment.viewModel.handleAction(ProfileAction.GenderChanged(s))
    }
}
