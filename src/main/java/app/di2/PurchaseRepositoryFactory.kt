package app.di2

import app.storage.AccessTokenStorage
import app.usecase.AccessTokenStoreHolder
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope

/**
 * Wraps the scoped AccessTokenStorage; parametersHolder is not read.
 */
object PurchaseRepositoryFactory : Function2<Scope, a_2, AccessTokenStoreHolder> {
	override fun invoke(scope: Scope, parametersHolder: a_2): AccessTokenStoreHolder {
		return AccessTokenStoreHolder(scope.get<AccessTokenStorage>())
	}
}
