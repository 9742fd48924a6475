package app.di2

import app.usecase.LobbyRepositoryProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory shape; only the scope is used, parameters ignored.
 */
fun interface ServiceDefinitionFive : (Scope, ParametersHolder) -> LobbyRepositoryProvider

/**
 * The repo argument is resolved from the scope on every call.
 */
val serviceDefinitionFive = ServiceDefinitionFive { scope, _ ->
    LobbyRepositoryProvider(repository = scope.get())
}
