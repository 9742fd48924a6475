/*
 * Fixes the generic types of the stats renderer's screen-state base class.
 */
package stats

import com.dalmefen.databinding.FragmentStatsBinding
import com.dalmefen.library.arch.ScreenState

abstract class StatsRendererBase : ScreenState<ViewState, FragmentStatsBinding, StatsViewModel>()
