/*
 * Koin definition for FacebookAuthenticator: five dependencies come from the scope by type, while
 * attemptsCounter is a new Count(3) made on each call, so instances it builds never share that
 * counter.
 */
package app.di2

import app.usecase.Count
import app.usecase.FacebookAuthenticator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface FacebookAuthenticatorDefinition : (Scope, ParametersHolder) -> FacebookAuthenticator

val facebookAuthenticatorDefinition = FacebookAuthenticatorDefinition { scope, _ ->
    FacebookAuthenticator(
        accessTokenStorage = scope.get(),
        loginWithFacebookUseCase = scope.get(),
        signUpFacebookUseCase = scope.get(),
        getTokenUseCase = scope.get(),
        getUserUseCase = scope.get(),
        attemptsCounter = Count(3)
    )
}
