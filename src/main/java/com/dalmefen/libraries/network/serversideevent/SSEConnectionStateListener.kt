/*
 * Callback the client calls with each connection state change, in order.
 */
package com.dalmefen.libraries.network.serversideevent

interface SSEConnectionStateListener {
    fun onChanged(state: SSEConnectionState)
}
