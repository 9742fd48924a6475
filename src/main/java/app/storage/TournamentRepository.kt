package app.storage

import app.usecase.SharedPreferencesStore

/**
 * Whether the app was opened before, under [key].
 */
class TournamentRepository(val preferencesProvider: SharedPreferencesStore) {
    val key = "FIRST_APP_OPEN_KEY"
}
