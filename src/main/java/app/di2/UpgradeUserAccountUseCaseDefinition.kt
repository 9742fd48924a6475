/*
 * Koin factory object that builds UpgradeUserAccountUseCase from the scope's AccountRepository and
 * GuestLinkedStoreHolder.
 */
package app.di2

import app.auth.AccountRepository
import app.usecase.GuestLinkedStoreHolder
import app.usecase.UpgradeUserAccountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arguments are positional and must follow the UpgradeUserAccountUseCase constructor order.
 */
object UpgradeUserAccountUseCaseDefinition : Function2<Scope, ParametersHolder, UpgradeUserAccountUseCase> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpgradeUserAccountUseCase {
		// If GuestLinkedStoreHolder is registered through GuestLinkedStoreHolderDefinition,
		// resolving it also requires BooleanPreferences in the scope.
		return UpgradeUserAccountUseCase(
			scope.get<AccountRepository>(),
			scope.get<GuestLinkedStoreHolder>()
		)
	}
}
