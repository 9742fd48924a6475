/*
 * Exposes an upstream flow of SSE connection states as a cold flow of lobby results: each collect
 * call collects the upstream again through a new ServerStateMapCollector that passes mapped
 * results to the caller's collector.
 */
package app.usecase

import com.dalmefen.libraries.network.serversideevent.SSEConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ServerStateMapFlow(
    private val upstream: Flow<SSEConnectionState>,
    private val mapper: LobbyPayloadHolder
) : Flow<LobbyPayloadHolder.LobbyResult> {

    override suspend fun collect(collector: FlowCollector<LobbyPayloadHolder.LobbyResult>) {
        upstream.collect(
            ServerStateMapCollector(
                collector = collector,
                mapper = mapper
            )
        )
    }
}
