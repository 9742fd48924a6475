/*
 * Restores the avatar from a stored user: a non-null UserModel becomes a UrlSource of its avatar,
 * null gives no image, and the captured Loaded copy clears both requestedPhotoSource and
 * currentPhotoUri; the state passed in is not read.
 */
package com.dalmefen.feature.settings.screen.editprofilephoto

import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoState.Loaded
import app.core.ImageSource
import app.models.UserModel

class SetAvatarReducer(
    private val action: Loaded,
    private val avatar: UserModel?
) : (EditProfilePhotoState) -> EditProfilePhotoState {

    override fun invoke(state: EditProfilePhotoState): EditProfilePhotoState {
        val avatarUrl = avatar?.let { ImageSource.UrlSource(it.avatar) }
        return action.copy(
            requestedPhotoSource = null,
            currentPhotoUri = null,
            avatarUrl = avatarUrl
        )
    }
}
