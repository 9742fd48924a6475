/*
 * Koin definition building AddFreeChipsUseCase with its chipsRepository resolved by type from the
 * scope; parameters are ignored.
 */
package app.di2

import app.usecase.AddFreeChipsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val addFreeChipsUseCaseDefinition : Function2<Scope, ParametersHolder, AddFreeChipsUseCase> = {
        scope, _ -> AddFreeChipsUseCase(
    chipsRepository = scope.get(),
)
}
