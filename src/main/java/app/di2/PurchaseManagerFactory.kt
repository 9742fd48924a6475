package app.di2

import app.storage.AccessTokenStorage
import app.usecase.AuthenticateGuestUseCase
import app.usecase.Count
import app.usecase.GetTokenUseCase
import app.usecase.GetUserUseCase
import app.usecase.GuestLinkedStoreHolder as GuestLinkedStoreHolder2
import app.usecase.LoginAsGuestUseCase
import app.usecase.SignUpGuestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The arguments are positional. Count(3) is built fresh here instead of being resolved from the
 * scope.
 */
internal object PurchaseManagerFactory : Function2<Scope, ParametersHolder, AuthenticateGuestUseCase> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthenticateGuestUseCase {
		return AuthenticateGuestUseCase(
			scope.get<AccessTokenStorage>(),
			scope.get<GuestLinkedStoreHolder2>(),
			scope.get<LoginAsGuestUseCase>(),
			scope.get<SignUpGuestUseCase>(),
			scope.get<GetTokenUseCase>(),
			scope.get<GetUserUseCase>(),
			Count(3)
		)
	}
}
