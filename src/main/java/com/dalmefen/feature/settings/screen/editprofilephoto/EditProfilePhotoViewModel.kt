/*
 * Runs the edit-profile-photo screen as a reducer-based state machine: dispatch maps each
 * EditProfilePhotoAction to a state change through reduce, a side effect through dispatchEvent, or
 * a navigation event through launchNavigationEvent. Picking a photo takes two steps: ChoosePhoto
 * or TakePhoto records requestedPhotoSource and asks for permissions, then PermissionResult opens
 * the camera or gallery and clears the source. PhotoTaken or PhotoChosen then installs the new
 * image, RemovePhoto restores the stored avatar, and BackPressed or Close hand the picked Uri back
 * through ChooseAvatarResult.
 */
package com.dalmefen.feature.settings.screen.editprofilephoto

import androidx.lifecycle.viewModelScope
import com.dalmefen.R
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.RemovePhoto
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.Close
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.ChoosePhoto
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.TakePhoto
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.Load
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.PermissionResult
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.PhotoChosen
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.PhotoTaken
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.BackPressed
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.GoToSettings
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoNavigationEvent.ChooseAvatarResult
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoNavigationEvent.OpenAppSettings
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoNavigationEvent.OpenGallery
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoNavigationEvent.TakePicture
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoSideEffect.RequestPermissions
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoSideEffect.ShowDialog
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoState.Loaded
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoState.Loading
import com.dalmefen.library.arch.BaseViewModel
import app.core.ImageSource
import app.core.StringSource
import app.di2.SessionManager as Session
import kotlinx.coroutines.launch
import permissions.PermissionRequester.PermissionResult.Denied
import permissions.PermissionRequester.PermissionResult.Granted
import permissions.PermissionRequester.PermissionResult.Idle
import permissions.PermissionRequester.PermissionResult.RationaleShouldBeShown
import app.photo.MediaFileResolver as PhotoHandler
import app.analytics.EventTracker

/**
 * Starts in Loading. Every action except Load, GoToSettings and the permission dialog does nothing
 * unless the state is Loaded.
 */
class EditProfilePhotoViewModel(
    val photoHandler: PhotoHandler,
    private val analytics: EventTracker,
    private val session: Session
) : BaseViewModel<EditProfilePhotoState, EditProfilePhotoAction, EditProfilePhotoSideEffect, EditProfilePhotoNavigationEvent>(
    Loading
) {

    override fun onReset() = Unit

    fun dispatch(action: EditProfilePhotoAction) {
        when (action) {
            is Load -> {
                // The view is tracked on every Load, even when the state is already Loaded and
                // nothing is reloaded.
                analytics.trackView(EventTracker.ViewEvent.EDIT_PROFILE_PHOTO)
                viewModelScope.launch {
                    // Only the first load fills the state from the local user
                    if (viewState is Loading) {
                        val user = session.loadLocalUser()
                        // With no local user the avatar source is null, which render treats as
                        // nothing to draw; the two pick-related fields start null.
                        reduce { Loaded(user?.let { ImageSource.UrlSource(it.avatar) }, null, null) }
                    }
                }
            }
            // BackPressed and Close both return the current pick, which is null if nothing
            // was picked or after RemovePhoto.
            BackPressed -> {
                (viewState as? Loaded)?.let { lastState ->
                    launchNavigationEvent(ChooseAvatarResult(lastState.currentPhotoUri))
                }
            }
            Close -> {
                (viewState as? Loaded)?.let { lastState ->
                    launchNavigationEvent(ChooseAvatarResult(lastState.currentPhotoUri))
                }
            }
            // No Loaded check here, so app settings open from any state.
            GoToSettings -> {
                launchNavigationEvent(OpenAppSettings)
            }
            is PermissionResult -> {
                with(action.permissionResult) {
                    // Granted and Idle both open the requested source, while Denied and
                    // RationaleShouldBeShown both end in the same dialog. In the first case apply
                    // returns the Loaded it ran on, so the also block clears requestedPhotoSource
                    // on that snapshot; a second Granted without a new pick then reaches the null
                    // branch and throws.
                    when (this) {
                        is Granted, Idle -> {

                            // The name is the current epoch milliseconds after a fixed prefix, so
                            // a call at 1234567 ms yields photoapp-1234567; only the camera branch
                            // uses it.
                            val time = System.currentTimeMillis()
                            val fileName = "photoapp-$time"

                            (viewState as? Loaded)?.apply {
                                // The source must already be set by ChoosePhoto or TakePhoto. It is
                                // cleared once the navigation has been launched.
                                when (this.requestedPhotoSource) {
                                    PhotoSource.CameraSource -> {
                                        launchNavigationEvent(TakePicture(fileName))
                                    }
                                    PhotoSource.GallerySource -> {
                                        launchNavigationEvent(OpenGallery)
                                    }
                                    null -> throw IllegalStateException("requestedPhotoSource should be set here")
                                }
                            }?.also { lastState ->
                                reduce(ClearPhotoReducer(lastState))
                            }

                        }
                        is Denied, is RationaleShouldBeShown -> {
                            // ShowDialog is consumed by DialogConfigurator, which resolves these
                            // four resources and wires the top button to OnGoToSettingsClick,
                            // leaving the bottom button without a handler there.
                            dispatchEvent(
                                ShowDialog(
                                    title = StringSource.Resource(R.string.edit_profile_no_permissions_error),
                                    body = StringSource.Resource(R.string.edit_profile_no_permissions_error_body),
                                    topButton = StringSource.Resource(R.string.edit_profile_no_permissions_error_go_to_settings),
                                    bottomButton = StringSource.Resource(R.string.edit_profile_no_permissions_error_dismiss)
                                )
                            )
                        }
                    }
                }
            }
            RemovePhoto -> {
                (viewState as? Loaded)?.also { state ->
                    val user = session.loadLocalUser()
                    // The local user is reloaded and its stored avatar becomes the image again,
                    // while SetAvatarReducer also nulls currentPhotoUri, so a later BackPressed or
                    // Close returns null.
                    reduce(SetAvatarReducer(state, user))
                }
            }
            ChoosePhoto -> {
                (viewState as? Loaded)?.let { lastState ->
                    reduce { lastState.copy(requestedPhotoSource = PhotoSource.GallerySource) }
                }
                // requestedPhotoSource is set before permissions are requested because the
                // PermissionResult branch reads it and throws when it is null; RequestPermissions
                // is dispatched even when the state is not Loaded.
                dispatchEvent(RequestPermissions)
            }
            // Same order as ChoosePhoto, but records the camera.
            TakePhoto -> {
                (viewState as? Loaded)?.let { lastState ->
                    reduce { lastState.copy(requestedPhotoSource = PhotoSource.CameraSource) }
                }
                dispatchEvent(RequestPermissions)
            }
            is PhotoTaken -> {
                (viewState as? Loaded)?.also { state ->
                    reduce(SetPhotoPathReducer(state, this, action.imagePath))
                }
            }
            is PhotoChosen -> {
                (viewState as? Loaded)?.also { state ->
                    reduce(CreatePhotoFromUriReducer(state, this, action.uri))
                }
            }
        }
    }
}
