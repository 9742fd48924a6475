package app.di2

import app.auth.LobbyRepository
import app.usecase.Count
import app.usecase.GetRingsForLobbyUseCase as RingsForLobbyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves LobbyRepository from the scope and fixes retries at three for
 * RingsForLobbyUseCase.
 */
internal object PurchaseRepositoryFactory2 :
    (Scope, ParametersHolder) -> RingsForLobbyUseCase {
    override fun invoke(p1: Scope, p2: ParametersHolder): RingsForLobbyUseCase {
        val lobbyRepository: LobbyRepository = p1.get()
        return RingsForLobbyUseCase(
            repository = lobbyRepository,
            attemptsCounter = Count(3)
        )
    }
}
