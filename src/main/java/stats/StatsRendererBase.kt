package stats

import com.dalmefen.feature.settings.databinding.FragmentStatsBinding
import com.dalmefen.library.arch.ScreenState

/**
 * Binds ViewState to FragmentStatsBinding for the screen backed by StatsViewModel.
 */
abstract class StatsRendererBase : ScreenState<ViewState, FragmentStatsBinding, StatsViewModel>()
