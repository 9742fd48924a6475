/*
 * Koin definition building GdprAgreementStore with its storeManager resolved by type from the
 * scope.
 */
package app.di2

import app.usecase.GdprAgreementStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val gdprAgreementStoreDefinition : Function2<Scope, ParametersHolder, GdprAgreementStore> = {
        scope, _ -> GdprAgreementStore(
    storeManager = scope.get(),
)
}
