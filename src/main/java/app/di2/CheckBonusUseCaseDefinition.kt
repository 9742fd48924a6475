/*
 * Koin definition building CheckBonusUseCase from a chips repository and bonus storage, both
 * resolved by type from the scope.
 */
package app.di2

import app.usecase.CheckBonusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val checkBonusUseCaseDefinition : Function2<Scope, ParametersHolder, CheckBonusUseCase> = {
        scope, _ -> CheckBonusUseCase(
    chipsRepository = scope.get(),
    bonusStorage = scope.get(),
)
}
