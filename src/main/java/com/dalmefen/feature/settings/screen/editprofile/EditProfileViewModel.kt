/*
 * Turns ProfileAction events from the edit-profile screen into new EditProfileState values, side
 * effects and navigation events. Most handlers act only when the state is Loaded and build the
 * next state by copying it. Idle is ignored except by ScreenCreated, navigation-only actions,
 * closing and the start of Update. Loading on ScreenCreated and saving on Update are handed to
 * InitCoroutine and ValidateProfileCoroutine, which receive this view model. The session's stored
 * user supplies the avatar URL whenever no local photo file is available.
 */
package com.dalmefen.feature.settings.screen.editprofile

import androidx.lifecycle.viewModelScope
import com.dalmefen.library.arch.BaseViewModel
import app.analytics.EventTracker
import app.core.ImageSource
import app.photo.MediaFileResolver
import app.di2.SessionManager as Session
import form.TextField
import app.usecase.UserUpdateUseCase
import validation.Validator

class EditProfileViewModel(
    private val validator: Validator,
    private val photoHandler: MediaFileResolver,
    val updateUserUseCase: UserUpdateUseCase,
    private val analytics: EventTracker,
    val session: Session,
) : BaseViewModel<EditProfileState, ProfileAction, SideEffect, NavigationEvent>(
    EditProfileState.Idle,
) {

    /**
     * Called on ScreenDestroyed: if AvatarClicked set goingToPhotoEdit, the Loaded state drops to
     * Idle; otherwise the state is kept.
     */
    private fun clearPhotoEditState() {
        val state = viewState()
        if (state is EditProfileState.Loaded && state.goingToPhotoEdit) {
            reduce { EditProfileState.Idle }
        }
    }

    /**
     * Restores avatarUrl from the session user, or sets it to null when none is stored, and leaves
     * profilePhotoFile as it was; ResultSaved(false) is sent even from Idle.
     */
    fun closeWithoutSaving() {
        val state = viewState()
        if (state is EditProfileState.Loaded) {
            val localUser = session.loadLocalUser()
            reduce {
                state.copy(
                    avatarUrl = localUser?.let { ImageSource.UrlSource(it.avatar) },
                )
            }
        }
        launchNavigationEvent(NavigationEvent.ResultSaved(false))
    }

    fun handleAction(action: ProfileAction) {
        when (action) {
            is ProfileAction.ScreenCreated -> {
                analytics.trackView(EventTracker.ViewEvent.EDIT_PROFILE)
                // InitCoroutine is the fuller load: it builds the state from the stored user.
                with(InitCoroutine) { viewModelScope.run(this@EditProfileViewModel) }
            }

            is ProfileAction.ScreenDestroyed -> {
                clearPhotoEditState()
            }

            ProfileAction.BackPressed -> {
                closeWithoutSaving()
            }

            ProfileAction.Close -> {
                closeWithoutSaving()
            }

            ProfileAction.OpenAppSettings -> {
                launchNavigationEvent(NavigationEvent.OpenAppSettings)
            }

            // Because the flag is set before navigating, a ScreenDestroyed that follows while
            // photo edit is open sends the state to Idle in clearPhotoEditState.
            ProfileAction.AvatarClicked -> {
                val state = viewState()
                if (state is EditProfileState.Loaded) {
                    reduce {
                        state.copy(
                            goingToPhotoEdit = true,
                        )
                    }
                    launchNavigationEvent(NavigationEvent.OpenEditPhoto)
                }
            }

            is ProfileAction.CityChanged -> {
                val state = viewState()
                if (state is EditProfileState.Loaded) {
                    reduce {
                        // A new TextField replaces the old one, and cityError is cleared and
                        // initialLoad turned off, so an earlier city error message is gone from
                        // the next state.
                        state.copy(
                            city = TextField(action.city, null),
                            cityError = null,
                            initialLoad = false,
                        )
                    }
                }
            }

            // GenderClicked only opens the gender picker. Saving happens under Update.
            ProfileAction.GenderClicked -> {
                launchNavigationEvent(NavigationEvent.OpenGenderPicker)
            }

            is ProfileAction.GenderChanged -> {
                val oldViewState = viewState()
                if (oldViewState is EditProfileState.Loaded) {
                    reduce(GenderReducer(action.gender, oldViewState))
                }
            }

            is ProfileAction.RealNameChanged -> {
                val oldViewState = viewState()
                if (oldViewState is EditProfileState.Loaded) {
                    reduce(NameReducer(action.realName, oldViewState))
                }
            }

            // Progress and system bars are requested before the state check, so they are launched
            // even in Idle, where no save starts.
            ProfileAction.Update -> {
                launchSideEffects(
                    SideEffect.ShowProgress,
                    SideEffect.ShowSystemBars,
                )

                analytics.trackTap(EventTracker.TapEvent.UPDATE_PROFILE)

                val newViewState = viewState()
                if (newViewState is EditProfileState.Loaded) {
                    // ValidateProfileCoroutine is the fuller save: validation, photo upload,
                    // update, session refresh and the result.
                    with(ValidateProfileCoroutine) { viewModelScope.run(this@EditProfileViewModel, newViewState) }
                }
            }

            is ProfileAction.AvatarSelected -> {
                val state = viewState()
                if (state is EditProfileState.Loaded) {
                    val localUser = session.loadLocalUser()

                    // A resolved file becomes FileSource(file) in both avatarUrl and
                    // profilePhotoFile; a null file gives UrlSource of the session avatar, or null
                    // with no stored user, and profilePhotoFile becomes null.
                    val file = photoHandler.getFileFromUri(action.uri)
                    val avatarUrl = if (file != null) {
                        ImageSource.FileSource(file)
                    } else {
                        localUser?.let { ImageSource.UrlSource(it.avatar) }
                    }
                    reduce {
                        state.copy(
                            avatarUrl = avatarUrl,
                            profilePhotoFile = file,
                        )
                    }

                    dispatchEvent(SideEffect.LockLandscape)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
