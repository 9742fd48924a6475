/*
 * Koin definition that passes the AuthRepository resolved from the scope into NoOpUseCase; the
 * parameters holder is ignored.
 */
package app.di2

import app.auth.AuthRepository
import app.usecase.NoOpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NoOpUseCaseDefinition : Function2<Scope, ParametersHolder, NoOpUseCase> {
	override fun invoke(scope: Scope, params: ParametersHolder): NoOpUseCase {
		return NoOpUseCase(scope.get<AuthRepository>())
	}
}
