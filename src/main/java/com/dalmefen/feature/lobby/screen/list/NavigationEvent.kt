/*
 * The places the lobby can navigate to: the filter dialog, or a game by URL.
 */
package com.dalmefen.feature.lobby.screen.list

sealed class NavigationEvent {
    object ShowFiltersEvent: NavigationEvent()
    data class GameScreen(val url: String): NavigationEvent()
}
