/*
 * Koin definition that resolves the token storage and three auth use cases from the scope and
 * builds AuthenticateUseCase from them; parameters are ignored.
 */
package app.di2

import app.storage.AccessTokenStorage
import app.usecase.AuthenticateUseCase
import app.usecase.GetTokenUseCase
import app.usecase.GetUserUseCase
import app.usecase.SignInUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticateUseCaseDefinition :
    (Scope, ParametersHolder) -> AuthenticateUseCase {
    override fun invoke(p1: Scope, p2: ParametersHolder): AuthenticateUseCase {
        val tokenStorage = p1.get<AccessTokenStorage>()
        val getToken = p1.get<GetTokenUseCase>()
        val getUser = p1.get<GetUserUseCase>()
        val signIn = p1.get<SignInUseCase>()
        // Named arguments let the resolution order above differ from the constructor's order
        // without mixing up the use cases.
        return AuthenticateUseCase(
            signInUseCase = signIn,
            accessTokenStorage = tokenStorage,
            getTokenUseCase = getToken,
            getUserUseCase = getUser
        )
    }
}
