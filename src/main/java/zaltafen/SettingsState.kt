/*
 * States of the settings screen; only Loaded carries data, the ticket badge flag.
 */
package zaltafen

sealed class SettingsState {
	object Idle : SettingsState()
	data class Loaded(
		val showTicketsUpdateBadge: Boolean
	) : SettingsState()

	object Loading : SettingsState()
}
