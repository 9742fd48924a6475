/*
 * Koin definition for LoginWithFacebookUseCase, SAM-converted to the fun interface, resolving its
 * repository by type from the scope.
 */
package app.di2

import app.usecase.LoginWithFacebookUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface LoginWithFacebookUseCaseDefinition : (Scope, ParametersHolder) -> LoginWithFacebookUseCase

val loginWithFacebookUseCaseDefinition = LoginWithFacebookUseCaseDefinition { scope, _ ->
    LoginWithFacebookUseCase(repository = scope.get())
}
