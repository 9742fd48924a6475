/*
 * Koin definition for the Google sign-in flow. It resolves token storage, the Google login and
 * signup use cases, and the token and user fetchers, then adds a counter.
 */
package app.di2

import app.storage.AccessTokenStorage
import app.usecase.AuthenticateWithGoogleUseCase
import app.usecase.Count
import app.usecase.GetTokenUseCase
import app.usecase.GetUserUseCase
import app.usecase.LoginWithGoogleUseCase
import app.usecase.SignUpGoogleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticateWithGoogleUseCaseDefinition :
    (Scope, ParametersHolder) -> AuthenticateWithGoogleUseCase {
    /**
     * Builds AuthenticateWithGoogleUseCase from five scope dependencies with retries fixed at
     * three. Each get throws if its type has no definition.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): AuthenticateWithGoogleUseCase {
        // The gets run top to bottom before construction, so the first type without a definition
        // is the one that throws; later gets are never reached.
        val storage = p1.get<AccessTokenStorage>()
        val login = p1.get<LoginWithGoogleUseCase>()
        val signup = p1.get<SignUpGoogleUseCase>()
        val token = p1.get<GetTokenUseCase>()
        val user = p1.get<GetUserUseCase>()
        // The named arguments make the order of the gets above free to change. Each call builds a
        // new Count, so no two use cases built here share a counter.
        return AuthenticateWithGoogleUseCase(
            accessTokenStorage = storage,
            loginWithGoogleUseCase = login,
            signUpGoogleUseCase = signup,
            getTokenUseCase = token,
            getUserUseCase = user,
            attemptsCounter = Count(3)
        )
    }
}
