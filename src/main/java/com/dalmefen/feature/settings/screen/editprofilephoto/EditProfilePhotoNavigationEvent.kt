/*
 * One-shot navigation requests. ChooseAvatarResult may carry a null path, and TakePicture's file
 * name goes unchanged to the camera launcher.
 */
package com.dalmefen.feature.settings.screen.editprofilephoto

sealed class EditProfilePhotoNavigationEvent {

    class ChooseAvatarResult(val photoPath: String?) : EditProfilePhotoNavigationEvent()
    class TakePicture(val fileName: String) : EditProfilePhotoNavigationEvent()
    object OpenGallery : EditProfilePhotoNavigationEvent()
    object OpenAppSettings : EditProfilePhotoNavigationEvent()
}
