/*
 * Koin definition building StoreHolder with its storeManager resolved by type from the scope.
 */
package app.di2

import app.usecase.StoreHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val storeHolderDefinition : Function2<Scope, ParametersHolder, StoreHolder> = {
        scope, _ -> StoreHolder(
    storeManager = scope.get(),
)
}
