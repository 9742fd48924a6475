/*
 * Koin definition building GetUserUseCase with its repository resolved by type from the scope.
 */
package app.di2

import app.usecase.GetUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val getUserUseCaseDefinition : Function2<Scope, ParametersHolder, GetUserUseCase> = {
        scope , _ -> GetUserUseCase(
        repository = scope.get()
    )
}
