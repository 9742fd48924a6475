/*
 * Passes each TablesDataSource call straight to TablesApi with its arguments untouched, so every
 * result and failure comes from that API alone.
 */
package com.dalmefen.libraries.network.source

import com.dalmefen.libraries.network.api.TablesApi

class TablesRemoteDataSource(
    private val api: TablesApi
) : TablesDataSource {

    override suspend fun findTable() = api.findTable()

    override suspend fun getTables(id: Int) = api.getTables(id)

    override suspend fun quickPlay(variation: String) = api.quickPlay(variation)

    override suspend fun ringsForLobby() = api.ringsForLobby()
}
