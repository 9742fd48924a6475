/*
 * Reads the filters JSON stored in preferences under the manager's key and parses it with Moshi
 * into a FiltersDataEntity. It then wraps that entity's options in a FilterModel, or returns null
 * when nothing is stored.
 */
package app.usecase

import app.storage.AccessDataPreferences
import com.dalmefen.library.common.FilterModel
import com.dalmefen.libraries.storage.entity.FiltersDataEntity
import com.squareup.moshi.internal.NullSafeJsonAdapter

class FiltersModelProvider(private val filtersDataStoreManager: AccessDataPreferences) {
    fun getFilters(): FilterModel? {
        val json = filtersDataStoreManager.preferencesProvider.getPreferences()
            .getString(filtersDataStoreManager.key, null)
        val entity = if (json != null) {
            val adapter = filtersDataStoreManager.jsonProvider.moshi.adapter(FiltersDataEntity::class.java)
            // NullSafeJsonAdapter returns null for a JSON null literal, which also leads to a null
            // result below.
            NullSafeJsonAdapter(adapter).fromJson(json)
        } else {
            null
        }
        return when (entity) {
            null -> null
            else -> FilterModel(entity.options)
        }
    }
}
