/*
 * Koin definition that resolves AuthRepository through the class-based get with a null qualifier
 * and casts the result for SignUpGuestUseCase.
 */
package app.di2

import app.auth.AuthRepository
import app.usecase.SignUpGuestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SignUpGuestUseCaseDefinition: Function2<Scope, ParametersHolder, SignUpGuestUseCase> =
    { scope: Scope, parametersHolder: ParametersHolder ->
        SignUpGuestUseCase(scope.get(AuthRepository::class,
            null,
        ) as AuthRepository)
    }
