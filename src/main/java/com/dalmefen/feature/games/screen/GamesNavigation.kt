/*
 * Navigation target for the games screen: a game screen opened by its URL.
 */
package com.dalmefen.feature.games.screen

sealed class GamesNavigation {
    data class GameScreen(val url: String) : GamesNavigation()
}
