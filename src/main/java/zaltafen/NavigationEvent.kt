/*
 * Navigation events that ZaltaFenFragment acts on; PopBack does not keep its flag as a property.
 */
package zaltafen

sealed class NavigationEvent {
	object OpenRequestList : NavigationEvent()
	object OpenSupportTicket : NavigationEvent()
	object OpenHelpCenter : NavigationEvent()
	class PopBack(value: Boolean) : NavigationEvent()
}
