/*
 * Stores the ticket-update boolean under the settings repository's key; apply writes
 * asynchronously, so the call returns before the value reaches disk.
 */
package app.usecase

import app.storage.SettingsRepository

class TicketsUpdateFlagSaver(private val ticketsUpdateStoreManager: SettingsRepository) {

    fun setTicketsUpdated(isTicketsUpdated: Boolean) {
        val editor = ticketsUpdateStoreManager.preferencesProvider.getPreferences().edit()
        editor.putBoolean(ticketsUpdateStoreManager.key, isTicketsUpdated)
        editor.apply()
    }
}
