/*
 * Turns a loaded filter state into checkbox flags. Invoking it with a FiltersView.Check overwrites
 * each of the seventeen flags with whether the matching GameFilter is in the state's option set.
 * FiltersView passes it to apply on a fresh Check and then reads the flags back.
 */
package app.filter

import app.core.GameFilter

// Marks each check as set when its option is in the loaded filter model.
class ChecksFromOptions constructor(
    private val state: FilterState
): (FiltersView.Check) -> Unit {

    /**
     * Mutates the given holder in place and returns Unit, which lets it serve as the block of
     * apply.
     */
    override operator fun invoke(stateHolder: FiltersView.Check) = stateHolder.let { st ->
        val state = state as FilterState.Loaded
        // Every flag is assigned, true or false, so a reused Check is fully reset. An empty option
        // set clears all flags.
        st.holdemChecked       = state.filterOptions.options.contains(GameFilter.HOLDEM)
        st.omahaChecked        = state.filterOptions.options.contains(GameFilter.OMAHA)
        st.omahaHiLoChecked    = state.filterOptions.options.contains(GameFilter.OMAHA_HI_LO)
        st.royalChecked        = state.filterOptions.options.contains(GameFilter.ROYAL)
        st.cardStudChecked     = state.filterOptions.options.contains(GameFilter.CARD_STUD)
        st.cardStudHiLoChecked = state.filterOptions.options.contains(GameFilter.CARD_STUD_HI_LO)
        st.noLimitChecked      = state.filterOptions.options.contains(GameFilter.NO_LIMIT)
        st.fixedLimitChecked   = state.filterOptions.options.contains(GameFilter.FIXED_LIMIT)
        st.potLimitChecked     = state.filterOptions.options.contains(GameFilter.POT_LIMIT)
        st.mixedLimitChecked   = state.filterOptions.options.contains(GameFilter.MIXED_LIMIT)
        st.lowChecked          = state.filterOptions.options.contains(GameFilter.LOW)
        st.medChecked          = state.filterOptions.options.contains(GameFilter.MED)
        st.highChecked         = state.filterOptions.options.contains(GameFilter.HIGH)
        st.eliteChecked        = state.filterOptions.options.contains(GameFilter.ELITE)
        st.hideEmptyChecked    = state.filterOptions.options.contains(GameFilter.HIDE_EMPTY)
        st.hideFullChecked     = state.filterOptions.options.contains(GameFilter.HIDE_FULL)
        st.favsOnlyChecked     = state.filterOptions.options.contains(GameFilter.FAVS_ONLY)
    }

}
