/*
 * Returns the captured Loaded state with requestedPhotoSource set to null; the state passed to
 * invoke is not read.
 */
package com.dalmefen.feature.settings.screen.editprofilephoto

import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoState.Loaded

class ClearPhotoReducer(
    private val action: Loaded
) : (EditProfilePhotoState) -> EditProfilePhotoState {

    override fun invoke(state: EditProfilePhotoState): EditProfilePhotoState {
        return action.copy(
            requestedPhotoSource = null
        )
    }
}
