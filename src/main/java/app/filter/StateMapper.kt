package app.filter

/**
 * Maps a screen state to a model; FiltersView takes one and calls nothing on it.
 */
interface StateMapper<S, M>
