package com.dalmefen.feature.settings.screen.editprofile

import androidx.lifecycle.viewModelScope
import com.dalmefen.library.arch.BaseViewModel
import app.analytics.EventTracker
import app.core.ImageSource
import app.photo.MediaFileResolver
import form.TextField
import kotlinx.coroutines.launch
import lb.Validate
import app.di2.Session
import app.usecase.UpdateUser

internal class EditProfileViewModel(
    private val validator: Validate,
    private val photoHandler: MediaFileResolver,
    private val updateUserUseCase: UpdateUser,
    private val analytics: EventTracker,
    private val session: Session,
) : BaseViewModel<EditProfileState, ProfileAction, SideEffect, NavigationEvent>(
    EditProfileState.Idle,
) {

    /**
     * Resets to Idle only when the screen was left for photo edit. Otherwise the loaded state is
     * kept.
     */
    private fun clearPhotoEditState() {
        val state = viewState()
        if (state is EditProfileState.Loaded && state.goingToPhotoEdit) {
            reduce { EditProfileState.Idle }
        }
    }

    /**
     * Replaces avatarUrl with the session user's URL, or null without a user, and drops a
     * picked-file preview. profilePhotoFile is left as it is. The not-saved result is sent even
     * when nothing is loaded.
     */
    fun loadProfile() {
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
                // The user is read in a coroutine. Until it arrives the state stays Idle, and text
                // changes are ignored. A missing user or field gives an empty TextField.
                viewModelScope.launch {
                    val localUser = session.loadLocalUser()
                    reduce {
                        EditProfileState.Loaded(
                            realName = localUser?.real_name?.let { TextField(it) } ?: TextField(),
                            city = localUser?.city?.let { TextField(it) } ?: TextField(),
                            gender = localUser?.gender?.let { TextField(it) } ?: TextField(),
                            avatarUrl = localUser?.let { ImageSource.UrlSource(it.avatar) },
                            profilePhotoFile = null,
                            realNameError = null,
                            cityError = null,
                            genderError = null,
                            initialLoad = true,
                            goingToPhotoEdit = false,
                        )
                    }
                }
            }

            is ProfileAction.ScreenDestroyed -> {
                clearPhotoEditState()
            }

            ProfileAction.BackPressed -> {
                loadProfile()
            }

            ProfileAction.Cancel -> {
                loadProfile()
            }

            ProfileAction.ChooseAvatar -> {
                launchNavigationEvent(NavigationEvent.OpenAppSettings)
            }

            // The goingToPhotoEdit flag lets ScreenDestroyed reset the state while photo edit is
            // open.
            ProfileAction.Dismiss -> {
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
                        // Typing a city clears its shown error and initialLoad. The new TextField
                        // carries a null error flag.
                        state.copy(
                            city = TextField(action.city, null),
                            cityError = null,
                            initialLoad = false,
                        )
                    }
                }
            }

            // Save only opens the city selector. Saving happens under ChangeGender.
            ProfileAction.Save -> {
                launchNavigationEvent(NavigationEvent.OpenCitySelector)
            }

            is ProfileAction.GenderChanged -> {
                val oldViewState = viewState()
                if (oldViewState is EditProfileState.Loaded) {
                    reduce(GenderErrorReducer(action.gender, oldViewState))
                }
            }

            is ProfileAction.RealNameChanged -> {
                val oldViewState = viewState()
                if (oldViewState is EditProfileState.Loaded) {
                    reduce(NameReducer(action.realName, oldViewState))
                }
            }

            ProfileAction.ChangeGender -> {
                // These effects and the tap event are sent even when the state is not Loaded.
                launchSideEffects(
                    SideEffect.ShowKeyboard,
                    SideEffect.ClearFocus,
                )

                analytics.trackTap(EventTracker.TapEvent.UPDATE_PROFILE)

                val newViewState = viewState()
                if (newViewState is EditProfileState.Loaded) {
                    viewModelScope.launch {
                        // Gender is not validated. Only realNameError blocks the update, so a city
                        // error is shown without stopping it.
                        val realNameError = validator.getRealNameError(newViewState.realName.text)
                        val cityError = validator.getCityError(newViewState.city.text)

                        // The errors are applied to the state read before the coroutine started,
                        // so edits made during validation are overwritten.
                        reduce {
                            newViewState
                                .copy(
                                    realNameError = realNameError,
                                    cityError = cityError,
                                    initialLoad = false,
                                )
                        }

                        if (realNameError == null) {
                            // On failure nothing follows. The state keeps the fields and errors
                            // just set, and no result is sent.
                            runCatching {
                                updateUserUseCase.invoke(
                                    realName = newViewState.realName.text,
                                    city = newViewState.city.text,
                                    gender = newViewState.gender.text,
                                    avatarFile = newViewState.profilePhotoFile,
                                )
                            }.onSuccess {
                                reduce {
                                    EditProfileState.Idle
                                }

                                launchNavigationEvent(NavigationEvent.ResultSaved(true))
                            }
                        }
                    }
                }
            }

            is ProfileAction.AvatarSelected -> {
                val state = viewState()
                if (state is EditProfileState.Loaded) {
                    val localUser = session.loadLocalUser()

                    // When the uri gives no file, avatarUrl falls back to the session user's URL
                    // and profilePhotoFile becomes null.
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
