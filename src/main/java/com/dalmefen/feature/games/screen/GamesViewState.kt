/*
 * A single Idle state, because the games screen has no other view state to render.
 */
package com.dalmefen.feature.games.screen

sealed class GamesViewState {
    object Idle : GamesViewState()
}
