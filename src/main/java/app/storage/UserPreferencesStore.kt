package app.storage

import app.usecase.SharedPreferencesStore

/**
 * The time of the last daily-bonus request, under [key].
 */
class UserPreferencesStore(val preferencesProvider: SharedPreferencesStore) {
    val key = "BONUS_REQUEST_KEY"
}
