/*
 * Koin definition building StoreManagerHolder with its storeManager resolved by type from the
 * scope; parameters ignored.
 */
package app.di2

import app.usecase.StoreManagerHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val storeManagerHolderDefinition : Function2<Scope, ParametersHolder, StoreManagerHolder> = {
        scope, _ -> StoreManagerHolder(
    storeManager = scope.get(),
)
}
