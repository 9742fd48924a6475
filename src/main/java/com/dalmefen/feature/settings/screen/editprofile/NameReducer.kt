/*
 * Returns the captured Loaded snapshot with the typed name, isValid set to null and the name error
 * cleared, ignoring the state passed in; initialLoad is set false.
 */
package com.dalmefen.feature.settings.screen.editprofile

import form.TextField

class NameReducer(
    private val name: String,
    private val state: EditProfileState.Loaded
): (EditProfileState) -> EditProfileState {
    override fun invoke(it: EditProfileState): EditProfileState =
        state.copy(
            realName = TextField(
                text = name,
                isValid = null
            ),
            realNameError = null,
            initialLoad = false
        )
}
