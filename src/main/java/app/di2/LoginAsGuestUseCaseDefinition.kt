/*
 * Koin factory object that builds a LoginAsGuestUseCase, with the Scope and ParametersHolder
 * signature that Koin definitions take.
 */
package app.di2

import app.auth.AuthRepository
import app.usecase.LoginAsGuestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves AuthRepository from the scope; parametersHolder is not read.
 */
object LoginAsGuestUseCaseDefinition : Function2<Scope, ParametersHolder, LoginAsGuestUseCase> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LoginAsGuestUseCase {
		// Koin throws here if no AuthRepository is bound.
		return LoginAsGuestUseCase(
			scope.get<AuthRepository>()
		)
	}
}
