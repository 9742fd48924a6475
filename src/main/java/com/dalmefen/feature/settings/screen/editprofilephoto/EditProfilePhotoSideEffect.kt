/*
 * Transient UI commands the fragment carries out without keeping them in state. Text arrives as
 * StringSource; the snackbar's text is resolved against resources when it is shown.
 */
package com.dalmefen.feature.settings.screen.editprofilephoto

import app.core.StringSource

sealed class EditProfilePhotoSideEffect {

    object ShowProgress : EditProfilePhotoSideEffect()
    object HideProgress : EditProfilePhotoSideEffect()
    object ShowSystemBars : EditProfilePhotoSideEffect()

    object RequestPermissions : EditProfilePhotoSideEffect()

    class ShowSnackbar(val message: StringSource) : EditProfilePhotoSideEffect()

    class ShowDialog(
        val title: StringSource,
        val body: StringSource,
        val topButton: StringSource,
        val bottomButton: StringSource
    ) : EditProfilePhotoSideEffect()
}
