/*
 * Binds the edit-profile screen's widgets to the view model and draws its state. init wires each
 * toolbar, button, avatar and input event to one ProfileAction passed to handleAction, so the view
 * keeps no form logic of its own. render reads an EditProfileState and pushes avatar, error and
 * text values back into the widgets, while Idle leaves them untouched. binding and viewModel are
 * read with !!, so both must be set before init or render runs.
 */
package com.dalmefen.feature.settings.screen.editprofile

import app.core.ImageSource
import app.core.ImageViewLoader
import editprofile.EditProfileDataSource
import editprofile.EditProfileScreenBase
import app.ui.util.setDebouncedClickListener

class EditProfileView(
    editProfileMapper: EditProfileDataSource,
) : EditProfileScreenBase() {

        override fun init() {
            binding!!.toolbar.setCloseButtonClickListener {
                viewModel!!.handleAction(ProfileAction.Close)
            }
            // The update button sends Update, which validates the fields and saves the
            // profile.
            binding!!.updateButton.setDebouncedClickListener {
                viewModel!!.handleAction(ProfileAction.Update)
            }
            // Tapping the avatar overlay sends AvatarClicked, which marks the state and opens photo
            // edit.
            binding!!.avatarOverlayImageView.setDebouncedClickListener {
                viewModel!!.handleAction(ProfileAction.AvatarClicked)
            }

            // Unlike the clicks, text changes do not go through the debounced helper, so each
            // change becomes its own action.
            binding!!.realNameInput.setOnTextChangedListener {
                viewModel!!.handleAction(ProfileAction.RealNameChanged(it))
            }

            binding!!.cityInput.setOnTextChangedListener {
                viewModel!!.handleAction(ProfileAction.CityChanged(it))
            }

            // A debounced click on the gender field, wrapped in FocusChangeListener, sends
            // GenderClicked, which opens the gender picker.
            binding!!.genderInput.editText.setDebouncedClickListener {
                viewModel!!.handleAction(ProfileAction.GenderClicked)
            }
        }

        override fun clear() {
        }

        override fun render(viewState: EditProfileState) {
            when (viewState) {
                EditProfileState.Idle -> Unit
                is EditProfileState.Loaded -> {
                    val avatarImageView = binding!!.avatarImageView
                    val profilePhotoFile = viewState.profilePhotoFile
                    // A picked local file takes precedence over the avatar URL; if both are null,
                    // the image view keeps whatever it showed before.
                    if (profilePhotoFile != null) {
                        ImageViewLoader.loadImage(avatarImageView, ImageSource.FileSource(profilePhotoFile))
                    } else {
                        val avatarUrl = viewState.avatarUrl
                        if (avatarUrl !== null) {
                            ImageViewLoader.loadImage(avatarImageView, avatarUrl)
                        }
                    }

                    // context holds the root view's Resources, which resolve needs to turn each
                    // error source into text.
                    val context = binding!!.root.resources

                    with(binding!!) {
                        realNameInput.run {
                            // A null isError is passed as false and a null error source as a null
                            // message; for example, after CityChanged sets cityError to null, the
                            // city input receives a null message.
                            updateValidation(viewState.realNameError?.resolve(context), viewState.realName.isError ?: false)
                        }
                        cityInput.run {
                            updateValidation(viewState.cityError?.resolve(context), viewState.city.isError ?: false)
                        }
                        genderInput.run {
                            updateValidation(viewState.genderError?.resolve(context), viewState.gender.isError ?: false)
                        }
                        realNameInput.setTextIfChanged(viewState.realName.text)
                        cityInput.setTextIfChanged(viewState.city.text)
                        genderInput.setTextIfChanged(viewState.gender.text)
                    }
                }
            }
        }
    }
