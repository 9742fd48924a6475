/*
 * Koin definition that constructs a new SignUpFacebookMapper per call, using neither the scope nor
 * the parameters.
 */
package app.di2

import app.data.mapper.SignUpFacebookMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SignUpFacebookMapperDefinition : Function2<Scope, ParametersHolder, SignUpFacebookMapper> {
	override fun invoke(scope: Scope, params: ParametersHolder): SignUpFacebookMapper {
		return SignUpFacebookMapper()
	}
}
