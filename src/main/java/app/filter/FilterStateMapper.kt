package app.filter

import com.dalmefen.library.common.FilterModel

/**
 * The filter state mapper BonusModules gives FiltersView.
 */
class FilterStateMapper : StateMapper<FilterState, FilterModel>
