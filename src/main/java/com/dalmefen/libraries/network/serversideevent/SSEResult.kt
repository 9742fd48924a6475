/*
 * One stream line's outcome: a parsed lobby payload, or the read or parse exception.
 */
package com.dalmefen.libraries.network.serversideevent

import com.dalmefen.libraries.network.dto.LobbyPayloadDto

sealed class SSEResult {
    class Error(val exception: Exception) : SSEResult()
    class Data(val dto: LobbyPayloadDto) : SSEResult()
}
