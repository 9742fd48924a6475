/*
 * Ties the shared ScreenState base to filter state, the filters binding and FiltersViewModel.
 */
package app.filter

import com.dalmefen.databinding.FragmentFiltersBinding
import com.dalmefen.library.arch.ScreenState

abstract class FilterScreenBase : ScreenState<FilterState, FragmentFiltersBinding, FiltersViewModel>()
