package com.dalmefen.feature.gameinterface.screen

/**
 * Going back is the only navigation this screen emits.
 */
sealed class NavigationEvent {
    object NavigateBack : NavigationEvent()
}
