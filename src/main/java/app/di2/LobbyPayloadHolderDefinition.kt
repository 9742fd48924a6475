/*
 * Koin factory object that builds a LobbyPayloadHolder from the lobby repository and payload
 * mapper registered in the scope.
 */
package app.di2

import app.auth.LobbyRepository
import app.data.mapper.LobbyPayloadMapper
import app.usecase.LobbyPayloadHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LobbyPayloadHolderDefinition :
    (Scope, ParametersHolder) -> LobbyPayloadHolder {
    /**
     * Resolves LobbyRepository and LobbyPayloadMapper from the scope; named arguments keep the
     * order irrelevant.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LobbyPayloadHolder {
        // Lookups run in this order, so if LobbyRepository is unbound, Koin throws before the
        // mapper is looked up.
        val repository = p1.get<LobbyRepository>()
        val mapper = p1.get<LobbyPayloadMapper>()
        return LobbyPayloadHolder(
            lobbyPayloadDataMapper = mapper,
            repository = repository
        )
    }
}
