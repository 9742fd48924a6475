package zaltafen

/**
 * Actions that ZaltaFenFragment passes to its view model through onAction.
 */
sealed class SettingsAction {
	object ClickHelpCenter : SettingsAction()
	object ClickMyTickets : SettingsAction()
	object SelectLimits : SettingsAction()
	object AccountUpgraded : SettingsAction()
	object BackPressed : SettingsAction()
	object Load : SettingsAction()
	object ClickContactUs : SettingsAction()
	object ToggleOption : SettingsAction()
}
