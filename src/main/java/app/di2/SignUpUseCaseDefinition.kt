/*
 * Koin definition that passes the AuthRepository resolved from the scope into SignUpUseCase; the
 * parameters holder is ignored.
 */
package app.di2

import app.auth.AuthRepository
import app.usecase.SignUpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SignUpUseCaseDefinition : Function2<Scope, ParametersHolder, SignUpUseCase> {
	override fun invoke(scope: Scope, params: ParametersHolder): SignUpUseCase {
		return SignUpUseCase(scope.get<AuthRepository>())
	}
}
