package com.dalmefen.feature.gameinterface.screen

/**
 * One-off UI commands emitted alongside LoadState, not kept as state.
 */
sealed class SideEffect {
    object ShowWebView : SideEffect()
    object HideLoader : SideEffect()
    object ShowDialog : SideEffect()
    object ShowCloseButton : SideEffect()
}
