/*
 * Installs a camera photo: the view model's photoHandler resolves the path with getFileFromUri,
 * the result becomes a FileSource avatar, and the captured Loaded copy keeps the raw path as
 * currentPhotoUri, which BackPressed and Close return.
 */
package com.dalmefen.feature.settings.screen.editprofilephoto

import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoState.Loaded
import app.core.ImageSource

class SetPhotoPathReducer(
    private val action: Loaded,
    private val viewModel: EditProfilePhotoViewModel,
    private val path: String
) : (EditProfilePhotoState) -> EditProfilePhotoState {

    override fun invoke(state: EditProfilePhotoState): EditProfilePhotoState {
        val imagePath = viewModel.photoHandler.getFileFromUri(path)
        val imageSource = ImageSource.FileSource(imagePath)
        return action.copy(
            requestedPhotoSource = null,
            currentPhotoUri = path,
            avatarUrl = imageSource
        )
    }
}
