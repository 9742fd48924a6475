/*
 * Side-effect type for the filter screen; with no subclasses it can have no instances.
 */
package app.filter

sealed class FilterSideEffect
