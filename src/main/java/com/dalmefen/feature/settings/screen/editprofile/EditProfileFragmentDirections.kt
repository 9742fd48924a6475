/*
 * Gives the edit profile screen its navigation directions; the private constructor leaves the
 * companion factory as the only way in.
 */
package com.dalmefen.feature.settings.screen.editprofile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dalmefen.R

/**
 * The edit profile destination's actions in navigation_settings.
 */
class EditProfileFragmentDirections private constructor() {
    companion object {
        /**
         * Carries only the action id, with an empty arguments bundle.
         */
        fun actionEditProfileToEditProfilePhoto(): NavDirections =
            ActionOnlyNavDirections(R.id.action_edit_profile_to_edit_profile_photo)
    }
}
