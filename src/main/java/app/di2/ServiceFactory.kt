package app.di2

import app.data.mapper.TokenMapper
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope

/**
 * Builds a new TokenMapper on every call, with no scope lookups.
 */
object ServiceFactory : Function2<Scope, a_2, TokenMapper> {
	override fun invoke(scope: Scope, parametersHolder: a_2) =
		TokenMapper()
}
