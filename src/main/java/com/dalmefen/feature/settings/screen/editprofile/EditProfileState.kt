/*
 * Screen state for editing a profile: Idle before any data exists, then Loaded with the three text
 * fields, their error messages, avatar sources, and flags for first load and leaving for photo
 * edit.
 */
package com.dalmefen.feature.settings.screen.editprofile

import app.core.ImageSource
import app.core.StringSource
import form.TextField
import java.io.File

sealed class EditProfileState {

    object Idle : EditProfileState()

    data class Loaded(
        val realName: TextField,
        val city: TextField,
        val gender: TextField,
        val avatarUrl: ImageSource?,
        val profilePhotoFile: File?,
        val realNameError: StringSource?,
        val cityError: StringSource?,
        val genderError: StringSource?,
        val initialLoad: Boolean,
        val goingToPhotoEdit: Boolean,
    ) : EditProfileState()
}
