/*
 * These are one-off commands from the welcome view model, kept apart from WelcomeViewState. Their
 * texts are StringSource values that are resolved only when resources are at hand, as
 * GuestLoginDialogConfigurer does for YesNoDialog.
 */
package com.dalmefen.feature.login.screen.welcome

import app.core.StringSource

sealed class WelcomeSideEffect {
    object HideProgress : WelcomeSideEffect()

    object StartGoogleLogin : WelcomeSideEffect()

    object StartFacebookLogin : WelcomeSideEffect()

    object ShowProgress : WelcomeSideEffect()

    class SingleMessage(val message: StringSource) : WelcomeSideEffect()

    class YesNoDialog(
        val header: StringSource,
        val body: StringSource,
        val yesButton: StringSource,
        val noButton: StringSource,
    ) : WelcomeSideEffect()

    /**
     * welcomeViewModelInit dispatches this: true at once for Loaded, and false after one second
     * for Idle.
     */
    class Loading(val visible:Boolean) : WelcomeSideEffect()
}
