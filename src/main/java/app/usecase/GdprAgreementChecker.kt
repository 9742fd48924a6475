/*
 * Decides whether a GDPR agreement is needed and whether it was given, by combining a country
 * check with agreements stored as JSON in preferences. Both public methods read and parse the
 * stored list again on each call, matching an entry only when installation id and email both equal
 * the arguments; nothing is cached between calls.
 */
package app.usecase

import app.storage.GdprStoreManager
import com.dalmefen.libraries.storage.entity.GdprAgreementEntity
import geo.country.CountryCheck

class GdprAgreementChecker(private val storeManager: GdprStoreManager, private val locationFinder: CountryCheck) {

    fun checkGdprStatus(countryCode: String, installationId: String, email: String): GdprStatus {
        // Only when this is true does the stored confirmation matter; otherwise the result is
        // GdprNotRequired.
        val agreed = locationFinder.isCountryAccepted(countryCode)
        // Stored agreements are kept as a serialized list under a single preferences key
        val json = storeManager.preferencesProvider.getPreferences().getString(storeManager.key, null)
        // A missing key leaves entities null, so confirmed falls back to false.
        val entities: List<GdprAgreementEntity>? = if (json != null) storeManager.adapter.fromJson(json) else null
        val confirmed = entities
                ?.firstOrNull { it.installationId == installationId && it.email == email }
                ?.confirmed ?: false

        // Example: an accepted country with no matching stored entry gives GdprNotAgreed.
        return if (agreed) {
            if (confirmed) GdprStatus.GdprAgreed else GdprStatus.GdprNotAgreed
        } else {
            GdprStatus.GdprNotRequired
        }
    }

    /**
     * Whether a confirmed agreement is stored for this installation id and email slot.
     */
    fun getGdprAgreement(installationId: String, email: String): Boolean {
        val json = storeManager.preferencesProvider.getPreferences().getString(storeManager.key, null)
        val entities: List<GdprAgreementEntity>? = if (json != null) storeManager.adapter.fromJson(json) else null
        return entities?.firstOrNull { it.installationId == installationId && it.email == email }?.confirmed ?: false
    }

    sealed interface GdprStatus {
        object GdprAgreed : GdprStatus
        object GdprNotRequired : GdprStatus
        object GdprNotAgreed : GdprStatus
    }
}
