/*
 * Koin definition for LobbyRepositoryProvider; the lambda becomes the fun interface and resolves
 * its repository by type from the scope.
 */
package app.di2

import app.usecase.LobbyRepositoryProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface LobbyRepositoryProviderDefinition : (Scope, ParametersHolder) -> LobbyRepositoryProvider

val lobbyRepositoryProviderDefinition = LobbyRepositoryProviderDefinition { scope, _ ->
    LobbyRepositoryProvider(repository = scope.get())
}
