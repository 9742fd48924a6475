/*
 * Holds the lobby list screen's state and turns UI events into state reductions, navigation events
 * and background jobs. onAction dispatches each LobbyEvent: filter events navigate, page events
 * record visible row ids, sort events re-sort the filtered rows, lifecycle events launch jobs that
 * are handed this view model, and table selection builds a game URL from session data.
 * handleSuccess is how loaded tables reach the state: it chooses a filter model, runs
 * applyFilters, and either builds the first Loaded state or updates the current one, keeping its
 * sort. loadRings only acts once the state is Loaded, storing its job in loadingJob.
 */
package com.dalmefen.feature.lobby.screen.list

import androidx.lifecycle.viewModelScope
import com.dalmefen.feature.lobby.view.LobbyTableHeader
import com.dalmefen.library.arch.BaseViewModel
import com.dalmefen.library.common.FilterModel
import app.core.FilterCategory
import app.core.GameFilter as FilterOption
import app.core.LocaleProvider
import app.core.TableUrlBuilder
import app.analytics.EventTracker
import app.models.AccessDataModel as AccessData
import app.models.BettingLimit
import app.models.GameType
import app.models.Level
import app.usecase.FiltersModelProvider
import app.usecase.LobbyPayloadHolder
import app.usecase.GetRingsForLobbyUseCase
import app.lobbylist.FilterOrderComparator
import lobby.viewmodel.jobs.InitLobbyJob
import app.lobbylist.LoadRingsJob
import app.lobbylist.LobbySideEffect
import lobby.viewmodel.jobs.ObserveLobbyChangesJob
import lobby.viewmodel.jobs.StopObservingLobbyJob
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lobby.model.LobbyTableView
import app.di2.SessionManager

class LobbyViewModel(
    internal val getRingsForLobbyUseCase: GetRingsForLobbyUseCase,
    internal val lobbyChangesListener: LobbyPayloadHolder,
    private val session: SessionManager,
    private val languageResolver: LocaleProvider,
    internal val analytics: EventTracker,
    internal val getFiltersDataUseCase: FiltersModelProvider,
) : BaseViewModel<LobbyState, LobbyEvent, LobbySideEffect, NavigationEvent>(LobbyState.Loading) {
    /**
     * Replaced on each loadRings call made while the state is Loaded.
     */
    internal var loadingJob: Job? = null

    companion object {
        /**
         * Maps the sort state to a column plus an ascending flag, then picks the matching sorter;
         * for example, Descending(PLAYERS) becomes ByPlayers.sortTables(tables, false).
         */
        fun sortTables(
            tables: List<LobbyTableView>,
            sortState: LobbyTableHeader.SortState
        ): List<LobbyTableView> {
            val (column, direction) = when (sortState) {
                is LobbyTableHeader.SortState.Ascending -> sortState.column to true
                is LobbyTableHeader.SortState.Descending -> sortState.column to false
                // A null column falls to the else branch below, so Unsorted returns the tables in
                // their given order.
                LobbyTableHeader.SortState.Unsorted -> null to null
            }
            return when (column) {
                LobbyTableHeader.Column.TABLE_NAME -> TableSorter.ByName
                LobbyTableHeader.Column.PLAYERS -> TableSorter.ByPlayers
                LobbyTableHeader.Column.STAKES -> TableSorter.ByStakes
                LobbyTableHeader.Column.AVG_POT -> TableSorter.ByAveragePot
                LobbyTableHeader.Column.AVG_STK -> TableSorter.ByAverageStack
                LobbyTableHeader.Column.HHR -> TableSorter.ByHandsPerHour
                else -> null
            }?.let { sorter ->
                if (direction != null) {
                    // true sorts ascending and false sorts descending, as set by the branches
                    // above.
                    sorter.sortTables(tables, direction)
                } else {
                    tables
                }
            } ?: tables
        }
    }

    fun onAction(action: LobbyEvent) {
        when (action) {
            // Only opens the filters screen when the list has loaded; while Loading, the click is
            // dropped.
            LobbyEvent.FilterClickEvent -> {
                (state as? LobbyState.Loaded)?.let {
                    launchNavigationEvent(NavigationEvent.ShowFiltersEvent)
                }
            }
            // Unlike the filter click, this opens the same screen without checking that the state
            // is Loaded.
            LobbyEvent.ResetFiltersClickEvent -> launchNavigationEvent(NavigationEvent.ShowFiltersEvent)
            is LobbyEvent.PageChangedEvent -> {
                // Events with any negative index are ignored and leave the tracked ids unchanged.
                if (action.startIndex < 0 || action.endIndex < 0) {
                    return
                }
                (state as? LobbyState.Loaded)?.let {
                    // Extends the range past the reported end while the list still has rows there
                    val endIndex = when {
                        // subList's end is exclusive, so with 10 rows (lastIndex 9) a reported end
                        // of 5 becomes 7, keeping rows up to 6; a reported end of 8 becomes 10 and
                        // stops at the last row.
                        action.endIndex + 1 <= it.filteredTables.lastIndex -> action.endIndex + 2
                        // A reported end on the last row, such as 9 of lastIndex 9, becomes 10 so
                        // that row is still included.
                        action.endIndex <= it.filteredTables.lastIndex -> action.endIndex + 1
                        else -> action.endIndex
                    }

                    val visibleItemsIds = it.filteredTables
                        .subList(action.startIndex, endIndex)
                        .map { it.id }
                    // The loaded state's list is replaced in place, outside reduce, so no new
                    // state is emitted for page changes.
                    it.updateableItemsIds.clear()
                    it.updateableItemsIds.addAll(visibleItemsIds)
                }
            }
            is LobbyEvent.SortChangedEvent -> (state as? LobbyState.Loaded)?.let { loaded ->
                val tables = loaded.filteredTables
                (state as? LobbyState.Loaded)?.let { current ->
                    reduce {
                        // Sorts the filtered rows as they stood when the event arrived; the result
                        // becomes both the new filtered list and the TablesLoaded payload, and the
                        // stored sortState is what handleSuccess reapplies on later loads.
                        sortTables(tables = tables, sortState = action.sortState).let { sorted ->
                            current.copy(
                                filteredTables = sorted.toMutableList(),
                                sortedState = action.sortState,
                                tableAction = LobbyListState.TablesLoaded(sorted)
                            )
                        }
                    }
                }
            }

            // Has no effect until the state is Loaded, because loadRings checks for it.
            LobbyEvent.RefreshEvent -> loadRings()

            LobbyEvent.PauseEvent -> {
                // Stopping and initialising run on Dispatchers.Default, while observing below uses
                // viewModelScope's own dispatcher.
                viewModelScope.launch(context = Dispatchers.Default) { StopObservingLobbyJob(this@LobbyViewModel).run() }
            }

            is LobbyEvent.ResumeEvent -> {
                viewModelScope.launch { ObserveLobbyChangesJob(this@LobbyViewModel).run() }
            }

            LobbyEvent.ViewCreatedEvent -> {
                viewModelScope.launch(context = Dispatchers.Default) { InitLobbyJob(this@LobbyViewModel).run() }
            }

            is LobbyEvent.TableSelectedEvent -> {
                // The non-null assertion throws NullPointerException when the session holds no
                // access data.
                val accessData: AccessData = session.loadAccessData()!!
                val language = languageResolver.currentLanguage()
                val tableId = action.tableId.toString()
                val apiKey = accessData.apiKey
                // The URL is always built with playNow set to false from this event.
                val url = TableUrlBuilder.buildTableUrl(tableId = tableId,
                    apiKey = apiKey,
                    language = language,
                    playNow = false)

                launchNavigationEvent(NavigationEvent.GameScreen(url))
            }
        }
    }

    /**
     * Builds one TableFilter per option category, applies them in comparator order with each
     * working on the previous output, and removes duplicate ids.
     */
    @Suppress("LongMethod", "ComplexMethod")
    internal fun applyFilters(
        tables: List<LobbyTableView>,
        filterModel: FilterModel,
    ): List<LobbyTableView> {
        // A missing local user or missing favourites both give an empty list to the favourites
        // filter.
        val usersFavouriteTables = session.loadLocalUser()?.favorites?.rings ?: emptyList()
        // Grouping by category means, for example, that HOLDEM and OMAHA under GAME become a
        // single GameTypeFilter([HOLDEM, OMAHA]); any option in a category that has no mapping
        // below throws IllegalArgumentException.
        val options = filterModel.options.groupBy {
            it.filterType
        }
        val filters = options.map { (key, value) ->
            when (key) {
                FilterCategory.GAME -> TableFilter.GameTypeFilter(value.map {
                    when (it) {
                        FilterOption.HOLDEM -> GameType.HOLDEM
                        FilterOption.OMAHA -> GameType.OMAHA
                        FilterOption.OMAHA_HI_LO -> GameType.OMAHA_HI_LO
                        FilterOption.ROYAL -> GameType.ROYAL
                        FilterOption.CARD_STUD -> GameType.STUD7
                        FilterOption.CARD_STUD_HI_LO -> GameType.STUD7_HI_LO
                        else -> throw IllegalArgumentException()
                    }
                })
                FilterCategory.LIMIT -> TableFilter.LimitFilter(value.map {
                    when (it) {
                        FilterOption.NO_LIMIT -> BettingLimit.NO_LIMIT
                        FilterOption.FIXED_LIMIT -> BettingLimit.FIXED_LIMIT
                        FilterOption.POT_LIMIT -> BettingLimit.POT_LIMIT
                        FilterOption.MIXED_LIMIT -> BettingLimit.MIXED_LIMIT
                        else -> throw IllegalArgumentException()
                    }
                })
                FilterCategory.STAKE -> TableFilter.StakeFilter(value.map {
                    when (it) {
                        FilterOption.LOW -> Level.LOW
                        FilterOption.MED -> Level.MEDIUM
                        FilterOption.HIGH -> Level.HIGH
                        FilterOption.ELITE -> Level.ELITE
                        else -> throw IllegalArgumentException()
                    }
                })
                // These three categories ignore the option values, so only whether the category is
                // present matters.
                FilterCategory.HIDE_FULL -> TableFilter.NotFullFilter
                FilterCategory.HIDE_EMPTY -> TableFilter.HasPlayersFilter
                FilterCategory.FAVS_ONLY -> TableFilter.FavouriteFilter(usersFavouriteTables)
            }
        }
        // With no options there are no filters, so fold returns the input tables, which are then
        // deduplicated; distinctBy keeps the first row for each id.
        return filters
            .sortedWith(FilterOrderComparator())
            .fold(tables) { filteredTables, filter ->
                filter.filter(filteredTables)
            }
            .distinctBy { it.id }
    }

    internal fun loadRings() {
        (state as? LobbyState.Loaded)?.let {
            // The job is created unstarted, and a fresh job is never completed, so the check below
            // starts it.
            loadingJob = viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.LAZY) { LoadRingsJob(this@LobbyViewModel).run() }
            if (loadingJob?.isCompleted == false) {
                loadingJob?.start()
            }
        }
    }

    /**
     * currentState is read before the suspending getFilters call, and the copy below is built from
     * that snapshot.
     */
    internal suspend fun handleSuccess(tables: List<LobbyTableView>) {
        val currentState = this.state as? LobbyState.Loaded
        val filterModel: FilterModel? = getFiltersDataUseCase.getFilters()
        // The current Loaded state's model wins; otherwise the provider's model is used; if that
        // is null, every option is used.
        val model = when {
            currentState != null -> currentState.filterModel
            filterModel == null -> FilterModel.createAllOptions()
            else -> filterModel

        }
        // Filters the full new table list, not the previously filtered rows.
        val filteredTables = applyFilters(tables, model)
        reduce {
            when (currentState) {
                // On the first load the rows are left unsorted, the action is TablesLoaded, and
                // the visible-id list starts empty.
                null ->
                    LobbyState.Loaded(
                        tables = tables.toMutableList(),
                        filteredTables = filteredTables.toMutableList(),
                        sortedState = LobbyTableHeader.SortState.Unsorted,
                        tableAction = LobbyListState.TablesLoaded(filteredTables),
                        filterModel = model,
                        updateableItemsIds = mutableListOf()
                    )

                else -> {
                    // On later loads the stored sort is reapplied to the new filtered rows.
                    val sorted = sortTables(
                        filteredTables,
                        sortState = currentState.sortedState
                    )
                    // copy keeps filterModel, sortedState and updateableItemsIds from the
                    // snapshot, and only the table lists and the action change.
                    currentState.copy(
                        tables = tables.toMutableList(),
                        filteredTables = sorted.toMutableList(),
                        tableAction = LobbyListState.TablesUpdated(sorted)
                    )
                }
            }
        }
    }
}
