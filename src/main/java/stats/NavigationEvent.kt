/*
 * Navigation requests the stats view model emits and the fragment carries out.
 */
package stats

sealed class NavigationEvent {
    class NavigateUp(withResult: Boolean) : NavigationEvent()
}
