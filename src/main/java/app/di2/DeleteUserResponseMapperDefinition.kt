/*
 * Koin definition that returns a new DeleteUserResponseMapper on each call, reading nothing from
 * the scope or parameters.
 */
package app.di2

import app.data.mapper.DeleteUserResponseMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeleteUserResponseMapperDefinition : Function2<Scope, ParametersHolder, DeleteUserResponseMapper> {
	override fun invoke(scope: Scope, params: ParametersHolder): DeleteUserResponseMapper {
		return DeleteUserResponseMapper()
	}
}
