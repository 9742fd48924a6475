/*
 * Turns a gallery-picked Uri into the new avatar: the view model's photoHandler resolves the Uri's
 * string to a file, that file is wrapped as a FileSource, and the captured Loaded copy records the
 * Uri and clears requestedPhotoSource.
 */
package com.dalmefen.feature.settings.screen.editprofilephoto

import android.net.Uri
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoState.Loaded
import app.core.ImageSource

class CreatePhotoFromUriReducer(
    private val action: Loaded,
    private val viewModel: EditProfilePhotoViewModel,
    private val uri: Uri
) : (EditProfilePhotoState) -> EditProfilePhotoState {

    override fun invoke(state: EditProfilePhotoState): EditProfilePhotoState {
        val filePath = viewModel.photoHandler.getFileFromUri(uri.toString())
        val imageSource = ImageSource.FileSource(filePath)
        return action.copy(
            requestedPhotoSource = null,
            currentPhotoUri = uri.toString(),
            avatarUrl = imageSource
        )
    }
}
