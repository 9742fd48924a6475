/*
 * Transient UI commands for the sign-in screen: toggling progress, showing system bars, and error
 * or alert messages built from string sources.
 */
package com.dalmefen.feature.login.screen.signin

import app.core.StringSource

sealed class SignInNotice {

    object HideProgress : SignInNotice()

    object ShowSystemBars : SignInNotice()

    object ShowProgress : SignInNotice()

    class ShowError(val message: StringSource) : SignInNotice()

    class ShowAlert(title: StringSource, val message: StringSource) : SignInNotice()
}
