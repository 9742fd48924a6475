package app.di2

import app.auth.AccountRepository
import app.usecase.GetUserStatsUseCase
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope

/**
 * Resolves AccountRepository from the scope; parametersHolder is not read.
 */
object ReceiptFactory : Function2<Scope, a_2, GetUserStatsUseCase> {
	override fun invoke(scope: Scope, parametersHolder: a_2): GetUserStatsUseCase {
		return GetUserStatsUseCase(
			scope.get<AccountRepository>()
		)
	}
}
