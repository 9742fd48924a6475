/*
 * Koin definition that resolves GetUserStatsUseCase and GetFreeChipsUseCase from the scope and
 * passes them positionally, in that order, to GetChipsDataUseCase's constructor; parameters
 * unused.
 */
package app.di2

import app.usecase.GetChipsDataUseCase
import app.usecase.GetFreeChipsUseCase
import app.usecase.GetUserStatsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetChipsDataUseCaseDefinition : Function2<Scope, ParametersHolder, GetChipsDataUseCase> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetChipsDataUseCase {
		return GetChipsDataUseCase(
			scope.get<GetUserStatsUseCase>(),
			scope.get<GetFreeChipsUseCase>()
		)
	}
}
