/*
 * Navigation requests from the view model; NavigateBack makes the fragment navigate up.
 */
package com.dalmefen.feature.gameinterface.screen

sealed class NavigationEvent {
    object NavigateBack : NavigationEvent()
}
