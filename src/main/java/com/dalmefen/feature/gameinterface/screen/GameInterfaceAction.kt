package com.dalmefen.feature.gameinterface.screen

/**
 * Inputs sent to GameInterfaceViewModel; only Init carries data, the game URL.
 */
sealed class GameInterfaceAction {
    object Start : GameInterfaceAction()
    data class Init(val url: String) : GameInterfaceAction()
    object Close : GameInterfaceAction()
    object Stop : GameInterfaceAction()
    object Back : GameInterfaceAction()
    object Retry : GameInterfaceAction()
}
