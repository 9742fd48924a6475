/*
 * Koin definition for QuickPlayUseCase, SAM-converted to the fun interface, resolving its
 * repository by type from the scope.
 */
package app.di2

import app.usecase.QuickPlayUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface QuickPlayUseCaseDefinition : (Scope, ParametersHolder) -> QuickPlayUseCase

val quickPlayUseCaseDefinition = QuickPlayUseCaseDefinition { scope, _ ->
    QuickPlayUseCase(repository = scope.get())
}
