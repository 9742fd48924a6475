/*
 * Checks that the name and city are non-empty, then either saves the profile or sets per-field
 * errors. A save builds an update request and an optional photo upload from the current Loaded
 * state. On success it updates and refreshes the session and navigates with a saved result, and on
 * failure it shows a snackbar. Both outcomes end by hiding progress.
 */
package com.dalmefen.feature.settings.screen.editprofile

import com.dalmefen.R
import com.dalmefen.library.arch.dispatchEvent
import com.dalmefen.library.arch.reduce
import app.core.ImageSource
import app.core.StringSource
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import app.models.UserUpdateRequestModel
import kotlinx.coroutines.launch
import app.di2.UpdateUserModel
import app.usecase.UploadImageRequestModel as UploadImageRequest
import app.usecase.UserUpdateUseCase
import validation.Validator
import validation.ValidationRule

object ValidateProfileCoroutine {
    fun CoroutineScope.run(viewModel: EditProfileViewModel, state: EditProfileState.Loaded) = launch {
        when(
            val validationResult = Validator.validate(
                state.realName.text to ValidationRule("REAL_NAME_NOT_EMPTY_ERROR_TAG"),
                state.city.text to ValidationRule("CITY_NOT_EMPTY_ERROR_TAG")
            )
        ) {
            // The save reads the current view state rather than the validated argument; if that
            // state isn't Loaded, nothing is saved and no HideProgress is sent.
            Validator.ValidationResult.Valid -> if (viewModel.viewState is EditProfileState.Loaded) {
                (viewModel.viewState as EditProfileState.Loaded).let {
                    // The save runs in a second coroutine on viewModelScope, so its lifetime
                    // follows the view model rather than the receiver scope.
                    viewModel.viewModelScope.launch {
                        // The avatar URL is only sent when it differs from the stored one
                        val avatar: String? = when(it.avatarUrl) {
                            is ImageSource.ResourceSource -> null
                            is ImageSource.FileSource -> null
                            is ImageSource.UrlSource -> {
                                val localAvatar = viewModel.session.loadLocalUser()?.avatar
                                // E.g. stored 'a.jpg' with current 'a.jpg' gives null, while
                                // current 'b.jpg' gives 'b.jpg'; with no stored avatar the URL is
                                // always sent.
                                if (localAvatar != null && it.avatarUrl.url == localAvatar) null else it.avatarUrl.url
                            }
                            null -> null
                        }

                        // Every field is trimmed, and gender is also lowercased, so ' Male ' is
                        // sent as 'male'.
                        val request = UserUpdateRequestModel(
                            name = it.realName.text.trim(),
                            gender = it.gender.text.lowercase().trim(),
                            location = it.city.text.trim(),
                            mugshotFile = avatar
                        )
                        // A photo upload is requested only when a local file was picked; a null
                        // file path becomes an empty string.
                        val imageRequest =
                            if (it.profilePhotoFile != null)
                                UploadImageRequest(apiKey = "AMhBSQOeqQRyyperowVWgz", filePath = it.profilePhotoFile.path ?: "")
                            else null
                        val userUpdateResult = viewModel.updateUserUseCase.execute(request, imageRequest)
                        when (userUpdateResult) {
                            is UserUpdateUseCase.UserUpdateResult.Success -> {
                                // The session keeps the uploaded image URL when the use case
                                // returns one, otherwise the avatar it already had, plus the same
                                // trimmed values that were sent.
                                viewModel.session.updateUser(
                                    UpdateUserModel(
                                        avatar = userUpdateResult.imageUrl ?: viewModel.session.loadLocalUser()?.avatar,
                                        name = request.name,
                                        gender = request.gender,
                                        location = request.location
                                    )
                                )
                                viewModel.session.refreshUser()
                                // Navigation happens only after the session update and refresh
                                // calls return.
                                viewModel.launchNavigationEvent(NavigationEvent.ResultSaved(saved = true))
                            }
                            is UserUpdateUseCase.UserUpdateResult.Error -> {
                                // On failure the form state is left unchanged and only a snackbar
                                // is shown.
                                viewModel.dispatchEvent(
                                    SideEffect.ShowSnackbar(
                                        StringSource.Resource(R.string.edit_profile_common_error)
                                    )
                                )
                            }
                        }
                        viewModel.dispatchEvent(SideEffect.HideProgress)
                    }
                }
            }

            is Validator.ValidationResult.Invalid -> {
                // Each error starts null and is set only if its tag appears, so a field that now
                // passes has its old error cleared; e.g. only an empty city leaves just cityError
                // set.
                var realNameError: StringSource? = null
                var cityError: StringSource? = null
                var genderError: StringSource? = null
                validationResult.errors.forEach {
                    when(it.tag) {
                        "REAL_NAME_NOT_EMPTY_ERROR_TAG" -> {
                            realNameError = StringSource.Resource(R.string.profile_empty_name_popup_message)
                        }
                        "CITY_NOT_EMPTY_ERROR_TAG" -> {
                            cityError = StringSource.Resource(R.string.profile_empty_city_popup_message)
                        }
                        "GENDER_PICKED_ERROR_TAG" -> {
                            genderError = StringSource.Resource(R.string.profile_empty_gender_popup_message)
                        }
                    }
                }
                // Errors are applied to the current Loaded state, not the argument, so edits made
                // in the meantime are kept.
                if (viewModel.viewState is EditProfileState.Loaded) {
                    (viewModel.viewState as EditProfileState.Loaded).let { state ->
                        viewModel.reduce {
                            state.copy(
                                realNameError = realNameError,
                                cityError = cityError,
                                genderError = genderError,
                                initialLoad = false
                            )
                        }
                    }
                }
                viewModel.dispatchEvent(SideEffect.HideProgress)
            }
        }
    }
}
