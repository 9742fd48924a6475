/*
 * Lists every table filter option with the FilterCategory it belongs to, so options can be grouped
 * by filterType: six games, four limits and four stakes.
 */
package app.core

enum class GameFilter(val filterType: FilterCategory) {

    //    Game
    HOLDEM(FilterCategory.GAME),
    OMAHA(FilterCategory.GAME),
    OMAHA_HI_LO(FilterCategory.GAME),
    ROYAL(FilterCategory.GAME),
    CARD_STUD(FilterCategory.GAME),
    CARD_STUD_HI_LO(FilterCategory.GAME),

    //    Limit
    NO_LIMIT(FilterCategory.LIMIT),
    FIXED_LIMIT(FilterCategory.LIMIT),
    POT_LIMIT(FilterCategory.LIMIT),
    MIXED_LIMIT(FilterCategory.LIMIT),

    //    Stake
    LOW(FilterCategory.STAKE),
    MED(FilterCategory.STAKE),
    HIGH(FilterCategory.STAKE),
    ELITE(FilterCategory.STAKE),

    /**
     * Each of these three toggles is alone in its own category.
     */
    HIDE_EMPTY(FilterCategory.HIDE_EMPTY),
    HIDE_FULL(FilterCategory.HIDE_FULL),
    FAVS_ONLY(FilterCategory.FAVS_ONLY),
}
