package app.di2

import app.auth.ChipsRepository
import app.usecase.GetFreeChipsUseCase
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope

/**
 * Resolves ChipsRepository from the scope on each call; parametersHolder is not read.
 */
object ProductFactory : Function2<Scope, a_2, GetFreeChipsUseCase> {
	override fun invoke(scope: Scope, parametersHolder: a_2): GetFreeChipsUseCase {
		return GetFreeChipsUseCase(
			scope.get<ChipsRepository>()
		)
	}
}
