/*
 * Koin definition for LoginWithGoogleUseCase, SAM-converted to the fun interface, resolving its
 * repository from the scope.
 */
package app.di2

import app.usecase.LoginWithGoogleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface LoginWithGoogleUseCaseDefinition : (Scope, ParametersHolder) -> LoginWithGoogleUseCase

val loginWithGoogleUseCaseDefinition = LoginWithGoogleUseCaseDefinition { scope, _ ->
    LoginWithGoogleUseCase(repository = scope.get())
}
