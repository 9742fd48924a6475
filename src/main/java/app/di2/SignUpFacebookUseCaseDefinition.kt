/*
 * Koin definition that resolves AuthRepository from the scope and hands it to
 * SignUpFacebookUseCase; the parameters holder is never read.
 */
package app.di2

import app.auth.AuthRepository
import app.usecase.SignUpFacebookUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SignUpFacebookUseCaseDefinition : Function2<Scope, ParametersHolder, SignUpFacebookUseCase> {
	override fun invoke(scope: Scope, params: ParametersHolder): SignUpFacebookUseCase {
		return SignUpFacebookUseCase(scope.get<AuthRepository>())
	}
}
