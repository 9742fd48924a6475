/*
 * Sealed set of navigation requests; going back is the only one.
 */
package com.dalmefen.feature.getchips.screen

sealed class NavigationEvent {
    object Back : NavigationEvent()
}
