/*
 * One-off UI effects for the fragment: show or hide the cards progress view, or show a colored
 * snackbar.
 */
package com.dalmefen.feature.valrelin.screen

import app.core.StringSource

sealed class SideEffect {
    object ShowLoading : SideEffect()
    object HideLoading : SideEffect()

    class ErrorMessage(val message: StringSource) : SideEffect()
    class SuccessMessage(val message: StringSource) : SideEffect()
}
