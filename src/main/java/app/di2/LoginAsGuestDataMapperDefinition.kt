/*
 * Koin definition that constructs a new LoginAsGuestDataMapper on each call, reading nothing from
 * the scope or parameters.
 */
package app.di2

import app.data.mapper.LoginAsGuestDataMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginAsGuestDataMapperDefinition : Function2<Scope, ParametersHolder, LoginAsGuestDataMapper> {
	override fun invoke(scope: Scope, params: ParametersHolder): LoginAsGuestDataMapper {
		return LoginAsGuestDataMapper()
	}
}
