/*
 * Koin definition that wraps the AccessDataPreferences resolved from the scope in a
 * FiltersDataStoreHolder; the parameters holder is not read.
 */
package app.di2

import app.usecase.FiltersDataStoreHolder
import app.storage.AccessDataPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FiltersDataStoreHolderDefinition : Function2<Scope, ParametersHolder, FiltersDataStoreHolder> {
	override fun invoke(scope: Scope, params: ParametersHolder): FiltersDataStoreHolder {
		return FiltersDataStoreHolder(scope.get<AccessDataPreferences>())
	}
}
