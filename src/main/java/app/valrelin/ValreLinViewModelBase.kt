package app.valrelin

import com.dalmefen.feature.valrelin.screen.ValreLinViewModel
import com.dalmefen.feature.valrelin.screen.ValreLinViewState
import com.dalmefen.library.arch.ScreenState
import h9.ValreLinBinding

/**
 * Base class for the ValreLin screen.
 */
abstract class ValreLinViewModelBase :
    ScreenState<ValreLinViewState, ValreLinBinding, ValreLinViewModel>()
