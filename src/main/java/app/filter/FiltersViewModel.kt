/*
 * Holds the filter screen's state as a set of GameFilter options and turns intents into new states
 * or navigation. The screen starts in Loading. LoadFilters reads stored filters, or falls back to
 * createAllOptions when none come back, and then moves to Loaded. The toggle and select-all
 * intents act only in Loaded, and each one reduces to a new FilterModel built from a copy of the
 * current set.
 */
package app.filter

import app.analytics.EventTracker
import androidx.lifecycle.viewModelScope
import com.dalmefen.library.arch.BaseViewModel
import com.dalmefen.library.common.FilterModel
import app.core.GameFilter
import app.core.GameFilter.CARD_STUD
import app.core.GameFilter.CARD_STUD_HI_LO
import app.core.GameFilter.ELITE
import app.core.GameFilter.FIXED_LIMIT
import app.core.GameFilter.HIGH
import app.core.GameFilter.HOLDEM
import app.core.GameFilter.LOW
import app.core.GameFilter.MED
import app.core.GameFilter.MIXED_LIMIT
import app.core.GameFilter.NO_LIMIT
import app.core.GameFilter.OMAHA
import app.core.GameFilter.OMAHA_HI_LO
import app.core.GameFilter.POT_LIMIT
import app.core.GameFilter.ROYAL
import kotlinx.coroutines.launch
import app.usecase.FiltersDataStoreHolder
import app.usecase.FiltersModelProvider

class FiltersViewModel(
	private val analytics: EventTracker,
	internal val saveFiltersDataUseCase: FiltersDataStoreHolder,
	private val getFiltersDataUseCase: FiltersModelProvider,
) : BaseViewModel<FilterState, FilterIntent, FilterSideEffect, FilterNavigationEvent>(FilterState.Loading) {

	override fun onReset() = Unit

	fun onAction(action: FilterIntent) {
		when (action) {
			is FilterIntent.BackPressed, FilterIntent.Close -> launchNavigationEvent(FilterNavigationEvent.Cancelled)
			FilterIntent.AcceptFilters -> {
				// The state is read inside the coroutine, so nothing is applied while the screen
				// is still Loading.
				viewModelScope.launch {
					val state = viewState
					if (state is FilterState.Loaded) {
						applyFiltersCoroutine(state)
					}
				}
			}
			is FilterIntent.ToggleFilter -> {
				// Copies the set and flips the chosen option in the copy: toggling HOLDEM on
				// {HOLDEM, LOW} gives {LOW}, and toggling it again gives {HOLDEM, LOW}.
				val state = viewState
				if (state is FilterState.Loaded) {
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
			FilterIntent.SelectAllBettingLimits -> applyOptions(setOf(NO_LIMIT, FIXED_LIMIT, POT_LIMIT, MIXED_LIMIT))
			FilterIntent.SelectAllGameTypes -> applyOptions(setOf(HOLDEM, OMAHA, OMAHA_HI_LO, ROYAL, CARD_STUD, CARD_STUD_HI_LO))
			FilterIntent.SelectAllStakes -> applyOptions(setOf(LOW, MED, HIGH, ELITE))
			is FilterIntent.LoadFilters -> viewModelScope.launch {
				// A null result from the provider falls back to createAllOptions.
				val filters = getFiltersDataUseCase.getFilters() ?: FilterModel.createAllOptions()
				analytics.trackView(EventTracker.ViewEvent.FILTER)
				reduce {
					FilterState.Loaded(filters)
				}
			}
		}
	}

	private fun applyOptions(options: Set<GameFilter>) {
		with(viewState) {
			if (this is FilterState.Loaded) {
				// Takes the union with the group, so choices already made stay and duplicates
				// collapse: {LOW, HOLDEM} plus the four stakes gives {LOW, MED, HIGH, ELITE,
				// HOLDEM}.
				val toReduce = filterOptions.options.toMutableSet() + options
				reduce {
					FilterState.Loaded(FilterModel(toReduce))
				}
			}
		}
	}
}
