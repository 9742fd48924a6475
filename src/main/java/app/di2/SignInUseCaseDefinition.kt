/*
 * Koin definition that passes the AuthRepository resolved from the scope into SignInUseCase; the
 * parameters holder is ignored.
 */
package app.di2

import app.auth.AuthRepository
import app.usecase.SignInUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SignInUseCaseDefinition : Function2<Scope, ParametersHolder, SignInUseCase> {
	override fun invoke(scope: Scope, params: ParametersHolder): SignInUseCase {
		return SignInUseCase(scope.get<AuthRepository>())
	}
}
