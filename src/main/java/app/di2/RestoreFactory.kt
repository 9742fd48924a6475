package app.di2

import app.auth.AuthRepository
import app.usecase.LoginAsGuestUseCase
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope

/**
 * Resolves AuthRepository from the scope; parametersHolder is not read.
 */
object RestoreFactory : Function2<Scope, a_2, LoginAsGuestUseCase> {
	override fun invoke(scope: Scope, parametersHolder: a_2): LoginAsGuestUseCase {
		return LoginAsGuestUseCase(
			scope.get<AuthRepository>()
		)
	}
}
