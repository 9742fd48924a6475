package com.dalmefen.feature.games.screen

/**
 * Only ViewCreatedAction is sent from GamesFragment.
 */
sealed class GamesAction {
    object ViewCreatedAction : GamesAction()
    object LoadUrlAction : GamesAction()
    object RetryAction : GamesAction()
    object LoadedAction : GamesAction()
}
