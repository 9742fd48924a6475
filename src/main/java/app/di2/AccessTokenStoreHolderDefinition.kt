/*
 * Koin definition that builds an AccessTokenStoreHolder on each invocation around the
 * AccessTokenStorage the scope provides.
 */
package app.di2

import app.storage.AccessTokenStorage
import app.usecase.AccessTokenStoreHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Wraps the scoped AccessTokenStorage; parametersHolder is not read.
 */
object AccessTokenStoreHolderDefinition : Function2<Scope, ParametersHolder, AccessTokenStoreHolder> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AccessTokenStoreHolder {
		// Throws if the scope cannot resolve an AccessTokenStorage.
		return AccessTokenStoreHolder(scope.get<AccessTokenStorage>())
	}
}
