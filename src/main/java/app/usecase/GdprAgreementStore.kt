/*
 * Appends one GDPR agreement record, with its flag set to true, to a JSON list kept in
 * preferences. It reads and parses the existing list under the manager's key, adds the record and
 * writes the whole list back.
 */
package app.usecase

import app.storage.GdprStoreManager
import com.dalmefen.libraries.storage.entity.GdprAgreementEntity

class GdprAgreementStore(val storeManager: GdprStoreManager) {

    fun saveGdprAgreement(id: String?, email: String) {
        // A null id is saved as an empty string.
        val agreement = listOf(GdprAgreementEntity(id.orEmpty(), email, true))
        val preferencesProvider = storeManager.preferencesProvider
        val key = storeManager.key
        val adapter = storeManager.adapter
        // Append the new agreement to the stored list, starting empty when nothing is saved yet
        val stored = preferencesProvider.getPreferences().getString(key, null)?.let { adapter.fromJson(it) }
        val agreements = (stored ?: emptyList()).toMutableList()
        // Nothing checks for duplicates, so each call grows the stored list by one entry.
        agreements.add(agreement.first())
        val json = adapter.toJson(agreements)
        val editor = preferencesProvider.getPreferences().edit()
        editor.putString(key, json)
        editor.apply()
    }
}
