/*
 * One-off events for the screen: a dashboard action to perform, or a message to show.
 */
package com.dalmefen.feature.games.screen

import app.core.DashboardActions
import app.core.StringSource

sealed class GamesUiEvent {
    class ActionEvent(val action: DashboardActions.DashboardAction) : GamesUiEvent()
    class MessageEvent(val message: StringSource) : GamesUiEvent()
}
