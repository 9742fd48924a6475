/*
 * Koin definition that constructs a new SignUpGuestMapper per call, using neither the scope nor
 * the parameters.
 */
package app.di2

import app.data.mapper.SignUpGuestMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SignUpGuestMapperDefinition : Function2<Scope, ParametersHolder, SignUpGuestMapper> {
	override fun invoke(scope: Scope, params: ParametersHolder): SignUpGuestMapper {
		return SignUpGuestMapper()
	}
}
