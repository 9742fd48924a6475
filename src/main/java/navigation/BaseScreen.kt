package navigation

import com.dalmefen.feature.games.screen.GamesViewModel
import com.dalmefen.feature.games.screen.GamesViewState
import com.dalmefen.library.arch.ScreenState
import games.GamesAction

/**
 * Screen state bound to the games view state, games actions and games view model.
 */
abstract class BaseScreen : ScreenState<GamesViewState, GamesAction, GamesViewModel>()
