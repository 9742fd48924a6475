/*
 * States a client reports: connect success or failure, disconnect, and each parsed event or read
 * error.
 */
package com.dalmefen.libraries.network.serversideevent

sealed class SSEConnectionState {
    object Connected : SSEConnectionState()
    class ConnectedFailed(val exception: Exception) : SSEConnectionState()
    object Disconnected : SSEConnectionState()
    class ReceivedData(val result: SSEResult) : SSEConnectionState()
}
