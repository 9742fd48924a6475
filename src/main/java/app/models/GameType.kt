/*
 * Enumerates game kinds, and each constant carries a fixed variation string that getVariation
 * returns.
 */
package app.models

enum class GameType(private val variation: String) {
    HOLDEM("holdem"),
    OMAHA("omaha"),
    OMAHA_HI_LO("omaha_hi_lo"),
    ROYAL("royal"),
    STUD7("stud7"),
    /**
     * This string is in camel case, unlike the snake-case string of OMAHA_HI_LO.
     */
    STUD7_HI_LO("stud7HiLo"),
    UNKNOWN("unknown");

    fun getVariation() = variation
}
