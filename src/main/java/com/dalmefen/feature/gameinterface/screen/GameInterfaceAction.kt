/*
 * Events the game screen sends to its view model; Init carries the game URL read from the
 * fragment's arguments.
 */
package com.dalmefen.feature.gameinterface.screen

sealed class GameInterfaceAction {
    object LeaveRequest : GameInterfaceAction()
    data class Init(val url: String) : GameInterfaceAction()
    object Close : GameInterfaceAction()
    object PageLoaded : GameInterfaceAction()
    object TableClosed : GameInterfaceAction()
    object PageLeave : GameInterfaceAction()
}
