/*
 * Keeps a lobby payload mapper and repository, and defines the sealed set of results a lobby
 * payload lookup can report.
 */
package app.usecase

import app.auth.LobbyRepository
import app.data.mapper.LobbyPayloadMapper
import lobby.model.LobbyPayloadModel

class LobbyPayloadHolder(private val lobbyPayloadDataMapper: LobbyPayloadMapper, val repository: LobbyRepository) {

    sealed class LobbyResult {
        object Idle : LobbyResult()
        object Loading : LobbyResult()
        object Empty : LobbyResult()
        /**
         * The exception is nullable, so an Error can be built without any cause attached.
         */
        data class Error(val exception: Exception?) : LobbyResult()
        data class Update(val payload: LobbyPayloadModel) : LobbyResult()
    }
}
