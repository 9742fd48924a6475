package app.di2

import app.auth.LobbyRepository
import app.usecase.Count
import app.usecase.GetRingsForLobbyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves LobbyRepository from the scope and fixes retries at three for
 * GetRingsForLobbyUseCase.
 */
internal object GetRingsForLobbyUseCaseDefinition :
    (Scope, ParametersHolder) -> GetRingsForLobbyUseCase {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetRingsForLobbyUseCase {
        val lobbyRepository: LobbyRepository = p1.get()
        return GetRingsForLobbyUseCase(
            repository = lobbyRepository,
            attemptsCounter = Count(3)
        )
    }
}
