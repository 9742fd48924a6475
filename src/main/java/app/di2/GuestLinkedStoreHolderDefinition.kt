/*
 * Koin definition that builds GuestLinkedStoreHolder from the BooleanPreferences binding resolved
 * in the scope; the parameters holder is not read.
 */
package app.di2

import app.storage.BooleanPreferences
import app.usecase.GuestLinkedStoreHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GuestLinkedStoreHolderDefinition : Function2<Scope, ParametersHolder, GuestLinkedStoreHolder> {
	override fun invoke(scope: Scope, params: ParametersHolder): GuestLinkedStoreHolder {
		return GuestLinkedStoreHolder(scope.get<BooleanPreferences>())
	}
}
