/*
 * Koin definition that builds an AccessTokenStoreProvider around the AccessTokenStorage resolved
 * from the scope; the parameters holder goes unused.
 */
package app.di2

import app.usecase.AccessTokenStoreProvider
import app.storage.AccessTokenStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccessTokenStoreProviderDefinition : Function2<Scope, ParametersHolder, AccessTokenStoreProvider> {
	override fun invoke(scope: Scope, params: ParametersHolder): AccessTokenStoreProvider {
		return AccessTokenStoreProvider(scope.get<AccessTokenStorage>())
	}
}
