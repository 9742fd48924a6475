package com.dalmefen.feature.login.screen.welcome

import app.core.StringSource

sealed class WelcomeDialog {
    object HideDialog : WelcomeDialog()

    object DismissDialog : WelcomeDialog()

    object ShowDefault : WelcomeDialog()

    object ShowNothing : WelcomeDialog()

    class SingleMessage(val message: StringSource) : WelcomeDialog()

    /**
     * Each text is a StringSource, resolved against the fragment's resources only when the dialog
     * is built.
     */
    class YesNoDialog(
        val header: StringSource,
        val body: StringSource,
        val yesButton: StringSource,
        val noButton: StringSource,
    ) : WelcomeDialog()

    class Loading(val visible:Boolean) : WelcomeDialog()
}
