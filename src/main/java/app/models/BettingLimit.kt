/*
 * Five betting limit kinds, with UNKNOWN listed beside four named limit styles.
 */
package app.models

enum class BettingLimit {
    NO_LIMIT,
    FIXED_LIMIT,
    MIXED_LIMIT,
    POT_LIMIT,
    UNKNOWN
}
