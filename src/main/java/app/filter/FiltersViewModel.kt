package app.filter

import app.analytics.EventTracker
import androidx.lifecycle.viewModelScope
import com.dalmefen.library.arch.BaseViewModel
import com.dalmefen.library.common.FilterModel
import core.PokerLobbyFilterType
import core.PokerLobbyFilterType.CARD_STUD
import core.PokerLobbyFilterType.CARD_STUD_HI_LO
import core.PokerLobbyFilterType.ELITE
import core.PokerLobbyFilterType.FIXED_LIMIT
import core.PokerLobbyFilterType.HIGH
import core.PokerLobbyFilterType.HOLDEM
import core.PokerLobbyFilterType.LOW
import core.PokerLobbyFilterType.MED
import core.PokerLobbyFilterType.MIXED_LIMIT
import core.PokerLobbyFilterType.NO_LIMIT
import core.PokerLobbyFilterType.OMAHA
import core.PokerLobbyFilterType.OMAHA_HI_LO
import core.PokerLobbyFilterType.POT_LIMIT
import core.PokerLobbyFilterType.ROYAL
import kotlinx.coroutines.launch
import app.usecase.FiltersDataStoreHolder
import app.usecase.FiltersModelProvider

/**
 * Holds the lobby filter selection; every change below is ignored until the state is Loaded.
 */
class FiltersViewModel(
	private val analytics: EventTracker,
	private val saveFiltersDataUseCase: FiltersDataStoreHolder,
	private val getFiltersDataUseCase: FiltersModelProvider,
) : BaseViewModel<FilterState, FilterIntent, FilterSideEffect, FilterNavigationEvent>(FilterState.Loading) {

	override fun onReset() = Unit

	fun onAction(action: FilterIntent) {
		// Both intents only emit Cancelled navigation and leave the state unchanged.
		when (action) {
			is FilterIntent.Load, FilterIntent.ClearFilters -> launchNavigationEvent(FilterNavigationEvent.Cancelled)
			FilterIntent.Refresh -> {
				// Persists the current selection only if it is Loaded; while Loading nothing is
				// saved.
				viewModelScope.launch {
					val state = viewState
					if (state is FilterState.Loaded) {
						saveFiltersDataUseCase.saveFilters(state.filterOptions)
					}
				}
			}
			is FilterIntent.ApplyFilters -> {
				val state = viewState
				if (state is FilterState.Loaded) {
					// Toggles one option on a copy, so the previous state's set is never mutated.
					// With {HOLDEM}, OMAHA gives {HOLDEM, OMAHA} and HOLDEM gives {}.
					val modelOptions = state.filterOptions.options.toMutableSet()
					if (!state.filterOptions.options.contains(action.filterOption)) {
						modelOptions.add(action.filterOption)
					} else {
						modelOptions.remove(action.filterOption)
					}
					reduce {
						FilterState.Loaded(FilterModel(modelOptions))
					}
				}
			}
			// Adds all four limit types to the selection; like the next two intents, this never
			// removes an option.
			FilterIntent.Close -> applyOptions(setOf(NO_LIMIT, FIXED_LIMIT, POT_LIMIT, MIXED_LIMIT))
			FilterIntent.SelectAll -> applyOptions(setOf(HOLDEM, OMAHA, OMAHA_HI_LO, ROYAL, CARD_STUD, CARD_STUD_HI_LO))
			FilterIntent.Reset -> applyOptions(setOf(LOW, MED, HIGH, ELITE))
			is FilterIntent.Init -> viewModelScope.launch {
				// A null result from the provider falls back to every option being selected.
				val filters = getFiltersDataUseCase.getFilters() ?: FilterModel.createAllOptions()
				analytics.trackView(EventTracker.Screen.FILTER)
				reduce {
					FilterState.Loaded(filters)
				}
			}
		}
	}

	/**
	 * Unions the given options into the current selection, so already-selected options stay. Does
	 * nothing unless Loaded.
	 */
	private fun applyOptions(options: Set<PokerLobbyFilterType>) {
		with(viewState) {
			if (this is FilterState.Loaded) {
				val toReduce = filterOptions.options.toMutableSet() + options
				reduce {
					FilterState.Loaded(FilterModel(toReduce))
				}
			}
		}
	}
}
