/*
 * Koin definition that builds GetFreeChipsUseCase from the ChipsRepository resolved in the scope;
 * the parameters holder is never read.
 */
package app.di2

import app.auth.ChipsRepository
import app.usecase.GetFreeChipsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetFreeChipsUseCaseDefinition : Function2<Scope, ParametersHolder, GetFreeChipsUseCase> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetFreeChipsUseCase {
		return GetFreeChipsUseCase(
			scope.get<ChipsRepository>()
		)
	}
}
