package app.di2

import app.data.mapper.UserMapper
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope

/**
 * Builds a new UserMapper on every call, with no scope lookups.
 */
object ApiServiceFactory : Function2<Scope, a_2, UserMapper> {
	override fun invoke(scope: Scope, parametersHolder: a_2) =
		UserMapper()
}
