/*
 * Koin definition assembling LobbyRepository from the tables data source, a server-side event
 * client and four mappers.
 */
package app.di2

import app.auth.LobbyRepository
import app.data.mapper.LobbyPayloadMapper
import app.data.mapper.LobbyTablesMapper
import app.data.mapper.VoidResponseMapper
import app.data.mapper.TableInfoMapper
import com.dalmefen.libraries.network.Qualifiers
import com.dalmefen.libraries.network.serversideevent.ServerSideEventClient
import com.dalmefen.libraries.network.source.TablesDataSource
import org.koin.core.definition.Definition

/**
 * The ServerSideEventClient is resolved under Qualifiers.LOBBY_SERVER_SIDE_EVENT_CLIENT, so it
 * must be registered with that qualifier. VoidResponseMapper is supplied as tableDataMapper.
 */
val TablesRepositoryDefinition: Definition<LobbyRepository> = {
    LobbyRepository(
        tablesSource = get<TablesDataSource>(),
        serverSideEventClient = get<ServerSideEventClient>(qualifier = Qualifiers.LOBBY_SERVER_SIDE_EVENT_CLIENT),
        tableDataMapper = get<VoidResponseMapper>(),
        tableInfoMapper = get<TableInfoMapper>(),
        lobbyTablesMapper = get<LobbyTablesMapper>(),
        lobbyMapper = get<LobbyPayloadMapper>()
    )
}
