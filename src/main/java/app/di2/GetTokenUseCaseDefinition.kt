/*
 * Koin definition that resolves AuthRepository from the scope and hands it to GetTokenUseCase; the
 * second argument, the parameters holder, is ignored.
 */
package app.di2

import app.auth.AuthRepository
import app.usecase.GetTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetTokenUseCaseDefinition :
    (Scope, ParametersHolder) -> GetTokenUseCase {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetTokenUseCase {
        val authRepository = p1.get<AuthRepository>()
        return GetTokenUseCase(authRepository)
    }
}
