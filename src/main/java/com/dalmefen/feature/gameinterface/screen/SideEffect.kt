/*
 * One-off UI commands the fragment carries out; ShowMessage holds a StringSource that is turned
 * into text when shown.
 */
package com.dalmefen.feature.gameinterface.screen

import app.core.StringSource

sealed class SideEffect {
    object ShowLoader : SideEffect()
    object HideLoader : SideEffect()
    object ShowWebView : SideEffect()
    object ShowCloseButton : SideEffect()
    object ShowDialog : SideEffect()
    class ShowMessage(val message: StringSource) : SideEffect()
}
