package navigation

import com.dalmefen.feature.games.screen.GamesViewModel
import com.dalmefen.feature.games.screen.GamesViewState
import com.dalmefen.library.arch.ScreenState
import com.dalmefen.databinding.FragmentGamesBinding

/**
 * Screen state bound to the games view state, games binding and games view model.
 */
abstract class GamesScreenBase : ScreenState<GamesViewState, FragmentGamesBinding, GamesViewModel>()
