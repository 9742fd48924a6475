/*
 * Koin definition building FiltersModelProvider, whose filtersDataStoreManager is whatever the
 * scope resolves for that parameter's type.
 */
package app.di2

import app.usecase.FiltersModelProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val filtersModelProviderDefinition : Function2<Scope, ParametersHolder, FiltersModelProvider> = {
        scope, _ -> FiltersModelProvider(
    filtersDataStoreManager = scope.get(),
)
}
