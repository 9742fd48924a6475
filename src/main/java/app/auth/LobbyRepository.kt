/*
 * Fetches lobby tables and quick-play tables from TablesDataSource and turns each NetworkResponse
 * into a Result through the matching mapper. The only state it keeps is the injected
 * collaborators.
 */
package app.auth

import app.data.mapper.LobbyPayloadMapper
import app.data.mapper.LobbyTablesMapper
import app.data.mapper.NetworkResponseMappers
import app.data.mapper.TableInfoMapper
import app.data.mapper.VoidResponseMapper
import app.models.GameType
import app.models.TableRequestModel
import com.dalmefen.libraries.network.serversideevent.ServerSideEventClient
import com.dalmefen.libraries.network.source.TablesDataSource
import lobby.model.LobbyTableView

/**
 * Lobby tables and quick play over TablesDataSource; sseClient carries the lobby's live events.
 */
class LobbyRepository(
    private val tablesSource: TablesDataSource,
    serverSideEventClient: ServerSideEventClient,
    private val tableDataMapper: VoidResponseMapper,
    private val tableInfoMapper: TableInfoMapper,
    private val lobbyTablesMapper: LobbyTablesMapper,
    private val lobbyMapper: LobbyPayloadMapper
) {
    /**
     * Exposes the injected client unchanged; nothing in this class calls it.
     */
    val sseClient = serverSideEventClient

    /**
     * If the body is a BaseResponseDto with success = false, the result is ErrorResult rather than
     * a list.
     */
    suspend fun getLobbyTables(): Result<List<LobbyTableView>> =
        NetworkResponseMappers.map(lobbyTablesMapper, tablesSource.ringsForLobby())

    /**
     * gameType.getVariation() selects the request, and TableInfoMapper keeps only the id of the
     * response.
     */
    suspend fun quickPlay(gameType: GameType): Result<TableRequestModel> =
        NetworkResponseMappers.map(tableInfoMapper, tablesSource.quickPlay(gameType.getVariation()))
}
