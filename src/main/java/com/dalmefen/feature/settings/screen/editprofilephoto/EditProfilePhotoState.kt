/*
 * Either Loading or Loaded. The fragment reads requestedPhotoSource to decide which permissions to
 * request.
 */
package com.dalmefen.feature.settings.screen.editprofilephoto

import app.core.ImageSource

sealed class EditProfilePhotoState {

    data class Loaded(
        val avatarUrl: ImageSource?,
        val currentPhotoUri: String?,
        val requestedPhotoSource: PhotoSource?,
    ) : EditProfilePhotoState()

    object Loading : EditProfilePhotoState()
}
