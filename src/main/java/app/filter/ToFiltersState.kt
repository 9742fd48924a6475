/*
 * Returns a copy of the stored Loaded state with its FilterModel rebuilt from options. The state
 * passed to invoke is ignored.
 */
package app.filter

import app.core.GameFilter
import com.dalmefen.library.common.FilterModel

class ToFiltersState constructor(
    private val state: FilterState.Loaded,
    private val options: Set<GameFilter>
): (FilterState) -> FilterState {

    override operator fun invoke(
        filterState: FilterState
    ): FilterState =
        state.copy(filterOptions = FilterModel(options))

}
