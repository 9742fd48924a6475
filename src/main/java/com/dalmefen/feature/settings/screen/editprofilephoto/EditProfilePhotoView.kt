/*
 * Connects the edit-profile-photo screen to EditProfilePhotoViewModel: init wires the close, take,
 * choose and remove buttons to dispatch Close, TakePhoto, ChoosePhoto and RemovePhoto, and render
 * draws each state the view model publishes. The inherited binding and viewModel are cast to
 * EditProfilePhotoBinding and EditProfilePhotoViewModel on every use, so a base holding any other
 * type makes init or render throw ClassCastException.
 */
package com.dalmefen.feature.settings.screen.editprofilephoto

import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.RemovePhoto
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.Close
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.ChoosePhoto
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction.TakePhoto
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoState.Loaded
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoState.Loading
import app.core.ImageViewLoader
import com.dalmefen.databinding.FragmentEditProfilePhotoBinding as EditProfilePhotoBinding
import profilephoto.EditProfilePhotoBase
import profilephoto.PhotoPicker
import app.ui.util.setDebouncedClickListener

class EditProfilePhotoView(
    editProfileMapper: PhotoPicker
) : EditProfilePhotoBase() {

    override fun init() {
        with(binding as EditProfilePhotoBinding) {
            closeButton.setCloseButtonClickListener {
                (viewModel as EditProfilePhotoViewModel).dispatch(Close)
            }

            takePhotoButton.setDebouncedClickListener {
                (viewModel as EditProfilePhotoViewModel).dispatch(TakePhoto)
            }

            choosePhotoButton.setDebouncedClickListener {
                (viewModel as EditProfilePhotoViewModel).dispatch(ChoosePhoto)
            }

            removePhotoButton.setDebouncedClickListener {
                (viewModel as EditProfilePhotoViewModel).dispatch(RemovePhoto)
            }
        }
    }

    override fun clear() = Unit

    override fun render(viewState: EditProfilePhotoState) {
        when (viewState) {
            Loading -> showLoading(true)
            is Loaded -> {
                // A Loaded state whose avatarUrl is null, as when no local user exists, never
                // reaches ImageViewLoader, so the image view keeps whatever it showed before and
                // only the loader is hidden.
                viewState.avatarUrl?.let {
                    ImageViewLoader.loadImage((binding as EditProfilePhotoBinding).avatarImageView, it)
                }
                showLoading(false)
            }
        }
    }

    /**
     * Called from render in both branches: Loading shows the loading view, and Loaded hides it
     * after the image load has been started.
     */
    fun showLoading(show: Boolean) = with(binding as EditProfilePhotoBinding) {
        if (show) loadingView.show() else loadingView.hide()
    }
}
