/*
 * Sealed set of one-off UI effects: show a text message, or show or hide a loader.
 */
package com.dalmefen.feature.getchips.screen

import app.core.StringSource

sealed class SideEffect {
    class ShowMessage(val msg: StringSource) : SideEffect()
    object ShowLoader : SideEffect()
    object HideLoader : SideEffect()
}
