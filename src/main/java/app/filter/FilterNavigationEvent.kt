/*
 * The two outcomes that close the filter dialog: accepted, which also runs the caller's callback,
 * or cancelled.
 */
package app.filter

sealed class FilterNavigationEvent {

    object FiltersAccepted : FilterNavigationEvent()

    object Cancelled : FilterNavigationEvent()

}
