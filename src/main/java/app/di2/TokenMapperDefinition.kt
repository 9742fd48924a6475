/*
 * Koin definition whose expression body infers TokenMapper as the return type; it builds a new
 * mapper per call.
 */
package app.di2

import app.data.mapper.TokenMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TokenMapperDefinition : Function2<Scope, ParametersHolder, TokenMapper> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
		TokenMapper()
}
