/*
 * Supplies GetUserStatsUseCase to Koin as a factory object with the Scope and ParametersHolder
 * signature that Koin definitions take.
 */
package app.di2

import app.auth.AccountRepository
import app.usecase.GetUserStatsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves AccountRepository from the scope; parametersHolder is not read.
 */
object GetUserStatsUseCaseDefinition : Function2<Scope, ParametersHolder, GetUserStatsUseCase> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetUserStatsUseCase {
		// Koin's get throws if no AccountRepository is bound in this scope or its parents.
		return GetUserStatsUseCase(
			scope.get<AccountRepository>()
		)
	}
}
