/*
 * One-shot navigation requests for the fragment; NavigateBack makes it call navigateUp.
 */
package com.dalmefen.feature.valrelin.screen

sealed class NavigationEvent {
    object NavigateBack : NavigationEvent()
}
