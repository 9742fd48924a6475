package app.di2

import app.storage.UserStorage
import app.usecase.UserStore
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope

/**
 * Wraps the scoped UserStorage; parametersHolder is not read.
 */
object ConfigFactory : Function2<Scope, a_2, UserStore> {
	override fun invoke(scope: Scope, parametersHolder: a_2): UserStore {
		return UserStore(scope.get<UserStorage>())
	}
}
