/*
 * Inputs the fragment sends to the view model. They cover user taps, the Load request on each view
 * creation, and the results from the camera, the gallery and the permission request, each carrying
 * its payload.
 */
package com.dalmefen.feature.settings.screen.editprofilephoto

import android.net.Uri
import permissions.PermissionRequester

sealed class EditProfilePhotoAction {

    object BackPressed : EditProfilePhotoAction()
    object ChoosePhoto : EditProfilePhotoAction()
    object Close : EditProfilePhotoAction()
    object Load : EditProfilePhotoAction()
    object GoToSettings : EditProfilePhotoAction()
    object RemovePhoto : EditProfilePhotoAction()
    object TakePhoto : EditProfilePhotoAction()

    class PhotoTaken(val imagePath: String) : EditProfilePhotoAction()
    class PermissionResult(val permissionResult: PermissionRequester.PermissionResult) :
        EditProfilePhotoAction()

    class PhotoChosen(val uri: Uri) : EditProfilePhotoAction()
}
