/*
 * Categories that each GameFilter option belongs to, one per filter group.
 */
package app.core

enum class FilterCategory {
    GAME,
    LIMIT,
    STAKE,
    HIDE_EMPTY,
    HIDE_FULL,
    FAVS_ONLY,
}
