/*
 * Screen state is either Loading or Loaded holding the FilterModel of options.
 */
package app.filter

import com.dalmefen.library.common.FilterModel

sealed class FilterState {

    data class Loaded(val filterOptions: FilterModel) : FilterState()

    object Loading : FilterState()

}
