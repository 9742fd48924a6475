/*
 * Stores one AccessDataEntity in shared preferences: save serialises it with Moshi and overwrites
 * the stored string, and load parses it back, giving null when the key has never been written.
 */
package app.storage

import app.core.MoshiHolder
import app.usecase.SharedPreferencesStore
import com.dalmefen.libraries.storage.entity.AccessDataEntity
import com.squareup.moshi.internal.NullSafeJsonAdapter

/**
 * The access token and api key, as JSON under [key].
 */
class AccessTokenStorage(
    val preferencesProvider: SharedPreferencesStore,
    val jsonProvider: MoshiHolder,
) {
    val key = "ACCESS_DATA_KEY"

    /**
     * Wrapped as null-safe, so a stored JSON null decodes to null instead of failing.
     */
    private val adapter = NullSafeJsonAdapter(jsonProvider.moshi.adapter(AccessDataEntity::class.java))

    fun load(): AccessDataEntity? =
        preferencesProvider.get().getString(key, null)?.let { adapter.fromJson(it) }

    fun save(accessData: AccessDataEntity) {
        preferencesProvider.get().edit().putString(key, adapter.toJson(accessData)).apply()
    }
}
