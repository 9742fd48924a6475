/*
 * Koin factory object that builds UserUpdateUseCase from the scope's AccountRepository and
 * UploadImageUseCase.
 */
package app.di2

import app.auth.AccountRepository
import app.usecase.UploadImageUseCase
import app.usecase.UserUpdateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arguments are positional and must follow the UserUpdateUseCase constructor order.
 */
object UserUpdateUseCaseDefinition : Function2<Scope, ParametersHolder, UserUpdateUseCase> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserUpdateUseCase {
		// If UploadImageUseCase comes from uploadImageUseCaseDefinition, resolving it also needs
		// its client and the UrlWrapper in the scope.
		return UserUpdateUseCase(
			scope.get<AccountRepository>(),
			scope.get<UploadImageUseCase>()
		)
	}
}
