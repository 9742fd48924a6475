package app.valrelin

import com.dalmefen.feature.valrelin.screen.ValreLinViewModel
import com.dalmefen.feature.valrelin.screen.ViewState as ValreLinViewState
import com.dalmefen.library.arch.ScreenState
import com.dalmefen.databinding.FragmentValreLinBinding as ValreLinBinding

/**
 * Base class for the ValreLin screen.
 */
abstract class ValreLinScreenBase :
    ScreenState<ValreLinViewState, ValreLinBinding, ValreLinViewModel>()
