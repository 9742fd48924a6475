/*
 * Reads a stored boolean flag from settings, and returns false when the key is absent.
 */
package app.usecase

import app.storage.SettingsRepository

class TicketsUpdateState(
    private val ticketsUpdateStoreManager: SettingsRepository
) {

    fun isUpdatePending(): Boolean {
        return ticketsUpdateStoreManager.preferencesProvider.getPreferences()
            .getBoolean(ticketsUpdateStoreManager.key, false)
    }
}
