/*
 * Defines the inputs the filter screen sends to FiltersViewModel: loading, toggling one
 * GameFilter, select-all for three groups, accept, close and back.
 */
package app.filter

import app.core.GameFilter

/**
 * Inputs to FiltersViewModel.onAction; only ToggleFilter carries data, a GameFilter.
 */
sealed class FilterIntent {

    object AcceptFilters : FilterIntent()

    object BackPressed : FilterIntent()

    class ToggleFilter(val filterOption: GameFilter) : FilterIntent()

    object Close : FilterIntent()

    object LoadFilters : FilterIntent()

    object SelectAllBettingLimits : FilterIntent()

    object SelectAllGameTypes : FilterIntent()

    object SelectAllStakes : FilterIntent()

}
