/*
 * Persists the loaded filter selection, then signals acceptance: a Loaded state becomes a
 * FiltersDataEntity, is serialized with Moshi, is written through the preferences editor, and is
 * followed by a FiltersAccepted navigation event, while any other state does nothing.
 */
package app.filter

import app.filter.FilterNavigationEvent.FiltersAccepted
import com.squareup.moshi.internal.NullSafeJsonAdapter
import com.dalmefen.libraries.storage.entity.FiltersDataEntity

internal fun FiltersViewModel.applyFiltersCoroutine(
    state: FilterState
) = state.let { st ->
    when (st) {
        is FilterState.Loaded -> {
            FiltersDataEntity(st.filterOptions.options).let {
                // Stores the selected options as JSON under the key FiltersModelProvider reads.
                val storage = saveFiltersDataUseCase.filtersDataStoreManager
                val adapter = storage.jsonProvider.moshi.adapter(FiltersDataEntity::class.java)
                // NullSafeJsonAdapter writes a null value as JSON null instead of passing it to
                // the inner adapter.
                val json = NullSafeJsonAdapter(adapter).toJson(it)
                val editor = storage.preferencesProvider.getPreferences().edit()
                editor.putString(storage.key, json)
                editor.apply()
            }
            launchNavigationEvent(FiltersAccepted)
        }
        else -> Unit
    }
}
