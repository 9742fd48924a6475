package app.chips

import com.dalmefen.databinding.FragmentGetChipsBinding
import com.dalmefen.feature.getchips.screen.GetChipsViewModel
import com.dalmefen.feature.getchips.screen.ViewState
import com.dalmefen.library.arch.ScreenState

/**
 * Fixes the ViewState, FragmentGetChipsBinding and GetChipsViewModel types for screens extending it.
 */
abstract class GetChipsBase : ScreenState<ViewState, FragmentGetChipsBinding, GetChipsViewModel>()
