package app.di2

import app.auth.AccountRepository
import app.usecase.UploadImageUseCase
import app.usecase.UserUpdateUseCase
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope

/**
 * Arguments are positional and must follow the UserUpdateUseCase constructor order.
 */
object CheckoutFactory : Function2<Scope, a_2, UserUpdateUseCase> {
	override fun invoke(scope: Scope, parametersHolder: a_2): UserUpdateUseCase {
		return UserUpdateUseCase(
			scope.get<AccountRepository>(),
			scope.get<UploadImageUseCase>()
		)
	}
}
