/*
 * Koin definition that constructs a new SignUpGoogleMapper per call, using neither the scope nor
 * the parameters.
 */
package app.di2

import app.data.mapper.SignUpGoogleMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SignUpGoogleMapperDefinition : Function2<Scope, ParametersHolder, SignUpGoogleMapper> {
	override fun invoke(scope: Scope, params: ParametersHolder): SignUpGoogleMapper {
		return SignUpGoogleMapper()
	}
}
