/*
 * Turns games-screen actions into quick-play requests, navigation and one-off dashboard events.
 * For either quick-play action it records an analytics event, then in a coroutine dispatches
 * OpenSettingsAction and awaits the use case for the matching game type. On success it builds a
 * table URL from the returned table id, the session's API key and the current language, then emits
 * a GameScreen navigation. Success and error both end by dispatching OpenTableAction, and an error
 * emits a message event first. The ring-games action only dispatches OpenLobbyAction, and this
 * class sets no state beyond the initial Idle.
 */
package com.dalmefen.feature.games.screen

import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.core.DashboardActions.DashboardAction
import app.core.LocaleProvider
import app.core.StringSource
import app.core.TableUrlBuilder
import app.di2.SessionManager as Session
import app.models.GameType
import app.usecase.QuickPlayUseCase
import app.usecase.QuickPlayUseCase.QuickPlayResult
import com.dalmefen.R
import com.dalmefen.feature.games.screen.GamesUiEvent.ActionEvent
import com.dalmefen.feature.games.screen.GamesUiEvent.MessageEvent
import com.dalmefen.library.arch.BaseViewModel
import kotlinx.coroutines.launch

class GamesViewModel(
    private val quickPlayUseCase: QuickPlayUseCase,
    private val session: Session,
    private val analytics: EventTracker,
    private val languageResolver: LocaleProvider,
) : BaseViewModel<GamesViewState, GamesAction, GamesUiEvent, GamesNavigation>(GamesViewState.Idle) {

    /**
     * Returns before any quick-play work finishes, since that work runs in a launched coroutine.
     */
    fun handleAction(action: GamesAction) {
        when (action) {
            // The view-created action needs no work here.
            GamesAction.ViewCreatedAction -> Unit
            // Quick play Hold'em
            GamesAction.QuickPlayHoldemAction -> {
                analytics.trackQuickPlay(EventTracker.QuickPlayGame.HOLDEM)

                // The job is tied to viewModelScope, so it is cancelled along with the view model,
                // and a result still pending at that point is dropped.
                viewModelScope.launch {
                    dispatchEvent(ActionEvent(DashboardAction.OpenSettingsAction))
                    // playNow = true is passed here, but the URL below uses the playNow value
                    // carried back in the result.
                    val response = quickPlayUseCase.execute(GameType.HOLDEM, playNow = true)

                    when (response) {
                        is QuickPlayResult.Success -> {
                            // The !! throws if the session holds no access data, which fails this
                            // coroutine even after a successful quick play.
                            val accessData = session.loadAccessData()!!
                            val language = languageResolver.currentLanguage()
                            val url = TableUrlBuilder.buildTableUrl(
                                tableId = response.response.tableId,
                                apiKey = accessData.apiKey,
                                language = language,
                                playNow = response.playNow,
                            )
                            // Navigation is emitted before OpenTableAction, so the game-screen URL
                            // goes out first.
                            launchNavigationEvent(GamesNavigation.GameScreen(url))
                            dispatchEvent(ActionEvent(DashboardAction.OpenTableAction))
                        }
                        is QuickPlayResult.Error -> {
                            // The error message is sent before OpenTableAction, which is the same
                            // closing action as on success.
                            dispatchEvent(MessageEvent(StringSource.Resource(R.string.games_common_error)))
                            dispatchEvent(ActionEvent(DashboardAction.OpenTableAction))
                        }
                    }
                }
            }

            // Quick play Omaha Hi/Lo
            GamesAction.QuickPlayOmahaAction -> {
                // This branch has the same flow as Hold'em, except that it uses OMAHA for tracking
                // and OMAHA_HI_LO as the game type.
                analytics.trackQuickPlay(EventTracker.QuickPlayGame.OMAHA)

                viewModelScope.launch {
                    dispatchEvent(ActionEvent(DashboardAction.OpenSettingsAction))

                    val response = quickPlayUseCase.execute(GameType.OMAHA_HI_LO, playNow = true)

                    when (response) {
                        is QuickPlayResult.Success -> {
                            val accessData = session.loadAccessData()!!
                            val language = languageResolver.currentLanguage()
                            val url = TableUrlBuilder.buildTableUrl(
                                tableId = response.response.tableId,
                                apiKey = accessData.apiKey,
                                language = language,
                                playNow = response.playNow,
                            )
                            launchNavigationEvent(GamesNavigation.GameScreen(url))
                            dispatchEvent(ActionEvent(DashboardAction.OpenTableAction))
                        }
                        is QuickPlayResult.Error -> {
                            dispatchEvent(MessageEvent(StringSource.Resource(R.string.games_common_error)))
                            dispatchEvent(ActionEvent(DashboardAction.OpenTableAction))
                        }
                    }
                }
            }
            // Ring games
            GamesAction.RingGamesAction -> {
                // Runs at once with no analytics call and no coroutine.
                dispatchEvent(ActionEvent(DashboardAction.OpenLobbyAction))
            }
        }
    }
}
