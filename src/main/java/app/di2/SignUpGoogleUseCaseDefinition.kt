/*
 * Koin definition that resolves AuthRepository from the scope and hands it to SignUpGoogleUseCase;
 * the parameters holder is never read.
 */
package app.di2

import app.auth.AuthRepository
import app.usecase.SignUpGoogleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SignUpGoogleUseCaseDefinition : Function2<Scope, ParametersHolder, SignUpGoogleUseCase> {
	override fun invoke(scope: Scope, params: ParametersHolder): SignUpGoogleUseCase {
		return SignUpGoogleUseCase(scope.get<AuthRepository>())
	}
}
