/*
 * Koin definition building GetBonusUseCase around the chips repository resolved from the scope;
 * parameters ignored.
 */
package app.di2

import app.usecase.GetBonusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val getBonusUseCaseDefinition : Function2<Scope, ParametersHolder, GetBonusUseCase> = {
        scope, _ -> GetBonusUseCase(
    chipsRepository = scope.get(),
)
}
