package com.dalmefen.feature.gameinterface.screen

/**
 * Actions fed to GameInterfaceViewModel.handleAction; only Init carries data, the URL.
 */
sealed class GameInterfaceAction {
    object Start : GameInterfaceAction()
    class Init(val url: String) : GameInterfaceAction()
    object Close : GameInterfaceAction()
    object Stop : GameInterfaceAction()
    object Back : GameInterfaceAction()
    object Retry : GameInterfaceAction()
}
