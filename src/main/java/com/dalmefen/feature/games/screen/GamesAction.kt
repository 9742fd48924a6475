/*
 * Lists the games-screen actions, each as a singleton object with no payload.
 */
package com.dalmefen.feature.games.screen

sealed class GamesAction {
    object ViewCreatedAction : GamesAction()
    object QuickPlayHoldemAction : GamesAction()
    object QuickPlayOmahaAction : GamesAction()
    object RingGamesAction : GamesAction()
}
