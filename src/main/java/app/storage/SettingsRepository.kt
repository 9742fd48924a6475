package app.storage

import app.usecase.SharedPreferencesStore

/**
 * Whether the tickets need an update, under [key].
 */
class SettingsRepository(val preferencesProvider: SharedPreferencesStore) {
    val key = "TICKETS_UPDATE_KEY"
}
