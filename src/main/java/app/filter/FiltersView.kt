/*
 * Renders the filter screen and forwards user input. render shows a loading layout, or for a
 * loaded state converts the selected GameFilter set into a Check through ChecksFromOptions and
 * copies each flag onto its checkbox. init wires click listeners that send FilterIntent values to
 * the view model: accept, close, three select-all buttons and one ToggleFilter per checkbox.
 * Nothing here edits the filter set itself; the checkboxes show whatever state the view model
 * renders next. binding and viewModel are dereferenced with !!, so both must be set before render
 * or any click.
 */
package app.filter

import app.core.GameFilter
import app.filter.FilterIntent.ToggleFilter
import app.filter.FilterIntent.Close
import app.filter.FilterIntent.SelectAllBettingLimits
import app.filter.FilterIntent.AcceptFilters
import app.filter.FilterIntent.SelectAllStakes
import app.filter.FilterIntent.SelectAllGameTypes
import app.ui.util.setDebouncedClickListener
import com.dalmefen.library.common.FilterModel

class FiltersView(
    filtersMapper: StateMapper<FilterState, FilterModel>
) : FilterScreenBase() {

    /**
     * Used as an expression, this when must cover every FilterState subtype, so a new state type
     * needs a branch here.
     */
    override fun render(viewState: FilterState) = when (viewState) {
        // binding!! throws if render runs before the binding is set or after it is cleared.
        FilterState.Loading -> binding!!.stateLayout.showLoading()
        is FilterState.Loaded -> renderLoadedViewState(viewState)
    }

    private fun renderLoadedViewState(viewState: FilterState.Loaded) {
        // A fresh Check starts with every flag false, and ChecksFromOptions then sets each one
        // from the option set.
        val checks = Check().apply(
            ChecksFromOptions(viewState)
        )

        // Each checkbox must read the flag of the same name, or the screen will show a different
        // selection than the state holds.
        binding!!.run {
            holdemCheckbox.isChecked = checks.holdemChecked
            omahaCheckbox.isChecked = checks.omahaChecked
            omahaHiLoCheckbox.isChecked = checks.omahaHiLoChecked
            royalCheckbox.isChecked = checks.royalChecked
            cardStudCheckbox.isChecked = checks.cardStudChecked
            cardStudHiLoCheckbox.isChecked = checks.cardStudHiLoChecked
            noLimitCheckbox.isChecked = checks.noLimitChecked
            fixedLimitCheckbox.isChecked = checks.fixedLimitChecked
            potLimitCheckbox.isChecked = checks.potLimitChecked
            mixedLimitCheckbox.isChecked = checks.mixedLimitChecked
            lowCheckbox.isChecked = checks.lowChecked
            medCheckbox.isChecked = checks.medChecked
            highCheckbox.isChecked = checks.highChecked
            eliteCheckbox.isChecked = checks.eliteChecked
            hideEmptyCheckbox.isChecked = checks.hideEmptyChecked
            hideFullCheckbox.isChecked = checks.hideFullChecked
            favsOnlyCheckbox.isChecked = checks.favsOnlyChecked
            // Content is shown only after every checkbox has been set, so the old selection is
            // never briefly visible.
            stateLayout.showContent()
        }
    }

    /**
     * A mutable holder with one flag per checkbox, filled by ChecksFromOptions. Adding a filter
     * means adding a flag here, a line in ChecksFromOptions and a line in renderLoadedViewState.
     */
    data class Check(
        var holdemChecked:       Boolean = false,
        var omahaChecked:        Boolean = false,
        var omahaHiLoChecked:    Boolean = false,
        var royalChecked:        Boolean = false,
        var cardStudChecked:     Boolean = false,
        var cardStudHiLoChecked: Boolean = false,
        var noLimitChecked:      Boolean = false,
        var fixedLimitChecked:   Boolean = false,
        var potLimitChecked:     Boolean = false,
        var mixedLimitChecked:   Boolean = false,
        var lowChecked:          Boolean = false,
        var medChecked:          Boolean = false,
        var highChecked:         Boolean = false,
        var eliteChecked:        Boolean = false,
        var hideEmptyChecked:    Boolean = false,
        var hideFullChecked:     Boolean = false,
        var favsOnlyChecked:     Boolean = false
    )

    /**
     * viewModel!! is read when a click happens, not when init runs, so the view model only has to
     * be attached before the first tap.
     */
    override fun init() = binding!!.run {
        applyFiltersButton.setDebouncedClickListener { viewModel!!.onAction(AcceptFilters) }
        closeButton.setDebouncedClickListener { viewModel!!.onAction(Close) }

        /**
         * Each select-all button sends a single intent for its group. Which filters it turns on is
         * decided by whatever handles the intent, not here.
         */
        selectAllGameTypesButton.setDebouncedClickListener { viewModel!!.onAction(SelectAllGameTypes) }
        /**
         * Each checkbox sends ToggleFilter with its own GameFilter, so a checkbox and its filter
         * must stay paired when adding or moving rows.
         */
        holdemCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.HOLDEM)) }
        omahaCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.OMAHA)) }
        omahaHiLoCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.OMAHA_HI_LO)) }
        royalCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.ROYAL)) }
        cardStudCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.CARD_STUD)) }
        cardStudHiLoCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.CARD_STUD_HI_LO)) }

        selectAllBettingLimitsButton.setDebouncedClickListener { viewModel!!.onAction(SelectAllBettingLimits) }
        noLimitCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.NO_LIMIT)) }
        fixedLimitCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.FIXED_LIMIT)) }
        potLimitCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.POT_LIMIT)) }
        mixedLimitCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.MIXED_LIMIT)) }

        selectAllStakesButton.setDebouncedClickListener { viewModel!!.onAction(SelectAllStakes) }
        lowCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.LOW)) }
        medCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.MED)) }
        highCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.HIGH)) }
        eliteCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.ELITE)) }

        hideEmptyCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.HIDE_EMPTY)) }
        hideFullCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.HIDE_FULL)) }
        favsOnlyCheckbox.setDebouncedClickListener { viewModel!!.onAction(ToggleFilter(GameFilter.FAVS_ONLY)) }
    }

    /**
     * Nothing is released, and the click listeners set in init stay attached.
     */
    override fun clear() = Unit
}
