/*
 * Builds a UserStore on the UserStorage resolved from the given scope, so Koin must be able to
 * supply UserStorage there.
 */
package app.di2

import app.storage.UserStorage
import app.usecase.UserStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserStoreDefinition : Function2<Scope, ParametersHolder, UserStore> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserStore {
		return UserStore(scope.get<UserStorage>())
	}
}
