package app.di2

import app.auth.AuthRepository
import app.usecase.SignUpGuestUseCase
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as i_2

/**
 * Builds a SignUpGuestUseCase, casting the scope's result to AuthRepository.
 */
val LocalUserRepoDefinition: Function2<i_2, a_2, SignUpGuestUseCase> =
    { scope: i_2, parametersHolder: a_2 ->
        SignUpGuestUseCase(scope.get(AuthRepository::class,
            null,
        ) as AuthRepository)
    }
