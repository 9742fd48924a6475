/*
 * Koin factory function that ignores its scope and parameters and returns a new UserMapper on
 * every call.
 */
package app.di2

import app.data.mapper.UserMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApiServiceFactory : Function2<Scope, ParametersHolder, UserMapper> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
		UserMapper()
}
