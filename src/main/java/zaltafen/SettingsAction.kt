package zaltafen

/**
 * Actions that ZaltaFenFragment passes to its view model through onAction.
 */
sealed class SettingsAction {
	object SelectStakes : SettingsAction()
	object SelectGames : SettingsAction()
	object SelectLimits : SettingsAction()
	object AccountUpgraded : SettingsAction()
	object Refresh : SettingsAction()
	object ClickOpenTickets : SettingsAction()
	object ClickContactUs : SettingsAction()
	object ToggleOption : SettingsAction()
}
