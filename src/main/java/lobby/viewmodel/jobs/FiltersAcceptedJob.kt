/*
 * Applies the user's stored lobby filters: it reports which game filters are on as an analytics
 * event, then, if the lobby is loaded, filters the full table list, sorts it again by the current
 * sort and pushes the result through a reducer.
 */
package lobby.viewmodel.jobs

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTarget
import app.analytics.EventTracker
import app.core.GameFilter as FilterOption
import com.dalmefen.feature.lobby.screen.list.ApplyFiltersReducer
import com.dalmefen.feature.lobby.screen.list.LobbyState.Loaded as LoadedState
import com.dalmefen.feature.lobby.screen.list.LobbyViewModel
import com.dalmefen.library.arch.reduce
import com.dalmefen.library.common.FilterModel

internal class FiltersAcceptedJob(private val viewModel: LobbyViewModel) {

    suspend fun run() {
        // With nothing stored, every option counts as selected.
        val filters = viewModel.getFiltersDataUseCase.getFilters() ?: FilterModel.createAllOptions()
        // Each tracked filter maps to "True" or "False" by name; valueOf throws if a tracked name
        // has no matching GameFilter, and null options send a null map.
        trackEvent(filters.options?.let { options ->
            EventTracker.GameFilter.values().associate { filter ->
                filter.getValue() to
                        (if (options.contains(FilterOption.valueOf(filter.name))) "True" else "False")
            }
        })
        (viewModel.getViewState() as? LoadedState)?.let { state ->
            // The current sort is applied again to the newly filtered tables.
            val filteredTables = LobbyViewModel.sortTables(viewModel.applyFilters(
                tables = state.tables,
                filterModel = filters
            ), state.sortedState)
            viewModel.reduce(ApplyFiltersReducer(filteredTables, state, filters))
        }
    }

    private fun trackEvent(filters: Map<String, String>?) {
        viewModel.analytics.analyticsTools.track(
            AnalyticsEvent.FILTERS_APPLIED,
            filters,
            AnalyticsTarget.Main,
            AnalyticsTarget.Secondary
        )
    }
}
