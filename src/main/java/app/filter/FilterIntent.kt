package app.filter

import app.core.GameFilter

/**
 * Inputs to FiltersViewModel.onAction; only ApplyFilters carries data, a GameFilter.
 */
sealed class FilterIntent {

    object Init : FilterIntent()

    object Load : FilterIntent()

    class ApplyFilters(val filterOption: GameFilter) : FilterIntent()

    object ClearFilters : FilterIntent()

    object Refresh : FilterIntent()

    object Close : FilterIntent()

    object SelectAll : FilterIntent()

    object Reset : FilterIntent()

}
