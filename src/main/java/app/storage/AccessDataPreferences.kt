package app.storage

import app.core.MoshiHolder
import app.usecase.SharedPreferencesStore

/**
 * The lobby filters (FiltersDataEntity), as JSON under [key].
 */
class AccessDataPreferences(
    val preferencesProvider: SharedPreferencesStore,
    val jsonProvider: MoshiHolder,
) {
    val key = "FILTERS_DATA_KEY"
}
