/*
 * Builds a new state from the captured Loaded snapshot and ignores the state passed in. A null
 * gender becomes empty text, marked invalid, with the empty-gender error; any non-null value is
 * valid and clears that error.
 */
package com.dalmefen.feature.settings.screen.editprofile

import com.dalmefen.R
import app.core.StringSource
import form.TextField

class GenderReducer(
    private val gender: String?,
    private val state: EditProfileState.Loaded
): (EditProfileState) -> EditProfileState {
    override fun invoke(it: EditProfileState): EditProfileState =
        state.copy(
            gender = TextField(
                text = gender ?: "",
                isValid = gender != null
            ),
            genderError = if (gender != null) null else StringSource.Resource(R.string.profile_empty_gender_popup_message),
            initialLoad = false
        )
}
