/*
 * Assembles AuthenticateGuestUseCase from the token storage, the GuestLinkedStoreHolder, and the
 * guest login, signup, token and user use cases, all resolved from the Koin scope.
 */
package app.di2

import app.storage.AccessTokenStorage
import app.usecase.AuthenticateGuestUseCase
import app.usecase.Count
import app.usecase.GetTokenUseCase
import app.usecase.GetUserUseCase
import app.usecase.GuestLinkedStoreHolder
import app.usecase.LoginAsGuestUseCase
import app.usecase.SignUpGuestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The arguments are positional. Count(3) is built fresh here instead of being resolved from the
 * scope.
 */
internal object AuthenticateGuestUseCaseDefinition : Function2<Scope, ParametersHolder, AuthenticateGuestUseCase> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthenticateGuestUseCase {
		// Nothing here is named, so the gets must follow the constructor's parameter order. Each
		// invocation also passes a new Count instance, so use cases built by separate calls never
		// share a counter.
		return AuthenticateGuestUseCase(
			scope.get<AccessTokenStorage>(),
			scope.get<GuestLinkedStoreHolder>(),
			scope.get<LoginAsGuestUseCase>(),
			scope.get<SignUpGuestUseCase>(),
			scope.get<GetTokenUseCase>(),
			scope.get<GetUserUseCase>(),
			Count(3)
		)
	}
}
