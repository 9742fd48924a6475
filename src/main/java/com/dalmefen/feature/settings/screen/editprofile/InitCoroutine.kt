/*
 * Fills the edit-profile form from the locally stored user, but only while the view model is still
 * Idle, then reduces the resulting Loaded state to itself. On a repeat call the state is already
 * Loaded, so the session lookup is skipped.
 */
package com.dalmefen.feature.settings.screen.editprofile

import com.dalmefen.library.arch.reduce
import app.core.ImageSource
import form.TextField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object InitCoroutine {
    fun CoroutineScope.run(viewModel: EditProfileViewModel) = launch {
        if (viewModel.viewState is EditProfileState.Idle) {
            viewModel.session.loadLocalUser().let { user ->
                viewModel.reduce {
                    EditProfileState.Loaded(
                        realName = TextField(
                            text = user?.name ?: "",
                            isValid = false
                        ),
                        city = TextField(
                            text = user?.profile?.location ?: "",
                            isValid = false
                        ),
                        gender = TextField(
                            text = user?.profile?.gender ?: "",
                            isValid = false
                        ),
                        avatarUrl = user?.let { ImageSource.UrlSource(it.avatar) },
                        profilePhotoFile = null,
                        realNameError = null,
                        cityError = null,
                        genderError = null,
                        initialLoad = true,
                        false
                    )
                }
            }
        }

        // Reduces the current Loaded state to itself, whether it was just built above or already
        // present.
        if (viewModel.viewState is EditProfileState.Loaded) {
            (viewModel.viewState as EditProfileState.Loaded).let { state ->
                viewModel.reduce {
                    with(state) {
                       this
                    }
                }
            }
        }
    }
}
