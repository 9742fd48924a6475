/*
 * Gives callers the preferences store, the key and a JSON adapter for a list of
 * GdprAgreementEntity; it reads and writes nothing itself.
 */
package app.storage

import app.core.MoshiHolder
import app.usecase.SharedPreferencesStore
import com.dalmefen.libraries.storage.entity.GdprAgreementEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

/**
 * The GDPR agreements (a list of GdprAgreementEntity), as JSON under [key].
 */
class GdprStoreManager(
    val preferencesProvider: SharedPreferencesStore,
    val jsonProvider: MoshiHolder,
) {
    val key = "GDPR_AGREEMENT_KEY"

    /**
     * A raw List class would lose the element type, so it is parameterized.
     */
    val adapter: JsonAdapter<List<GdprAgreementEntity>> = jsonProvider.moshi.adapter(
        Types.newParameterizedType(List::class.java, GdprAgreementEntity::class.java)
    )
}
