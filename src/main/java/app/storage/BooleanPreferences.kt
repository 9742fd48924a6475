package app.storage

import app.usecase.SharedPreferencesStore

/**
 * Whether the guest account was linked to a regular one, under [key].
 */
class BooleanPreferences(val preferencesProvider: SharedPreferencesStore) {
    val key = "GUEST_LINKED_KEY"
}
