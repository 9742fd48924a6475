package com.dalmefen.feature.settings.screen.editprofile

import app.core.StringSource

/**
 * One-off effects handled by EditProfileFragment.handleSideEffect. ShowDialog carries a title, a body
 * and two button labels.
 */
sealed class SideEffect {
    object ShowProgress : SideEffect()
    object HideProgress : SideEffect()
    object ShowSystemBars : SideEffect()
    class ShowSnackbar(val message: StringSource) : SideEffect()
    class ShowDialog(
        val title: StringSource,
        val body: StringSource,
        val topButton: StringSource,
        val bottomButton: StringSource
    ) : SideEffect()
    object LockLandscape : SideEffect()
}
