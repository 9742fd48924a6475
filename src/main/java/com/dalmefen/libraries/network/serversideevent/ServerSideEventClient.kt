/*
 * Opens an HTTP connection that asks for text/event-stream and reads the response line by line.
 * Each line the parser turns into a payload becomes a state, and all states are emitted through a
 * Flow. observeServerState installs a listener that forwards states into the callbackFlow, then
 * calls connect, which reports Connected or ConnectedFailed. On Connected the listener itself runs
 * subscribe, so the whole read loop runs inside the connect call. The listener field is shared
 * state: the loop continues only while it is set, and disconnect clears it after reporting
 * Disconnected.
 */
package com.dalmefen.libraries.network.serversideevent

import com.dalmefen.libraries.network.PayloadParser
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ServerSideEventClient private constructor(
    private val url: String?,
    private val connectTimeout: Int?,
    private val parser: PayloadParser?,
    private val doInput: Boolean?
) {
    init {
        // Checked once here, so connect can pass url to URL and subscribe can unwrap parser.
        require(url != null && parser != null) {
            "ServerSideEventClient url and parser can not be null"
        }
    }

    /**
     * Set by observeServerState and cleared by disconnect; subscribe's loop runs only while it is
     * non-null.
     */
    private var listener: SSEConnectionStateListener? = null
    /**
     * Assigned only by connect; reading it earlier throws UninitializedPropertyAccessException,
     * which disconnect's catch absorbs.
     */
    private lateinit var connection: URLConnection

    private fun available(): Int? {
        return connection.getInputStream()?.available()
    }

    private fun connect() {
        // Properties must be set before connect(); null builder values leave the connection's
        // defaults.
        connection = (URL(url).openConnection() as HttpURLConnection).apply {
            setRequestProperty("Accept", "text/event-stream")
            // The this@ qualifier picks the client's field, because inside apply the bare name is
            // the connection's property.
            this@ServerSideEventClient.doInput?.let { doInput = it }
            this@ServerSideEventClient.connectTimeout?.let { this.connectTimeout = it }
        }

        // Any exception here, such as an unknown host or a timeout, becomes ConnectedFailed
        // instead of propagating.
        val state = try {
            connection.connect()
            // An HTTP error status throws here, so it is a failed connect as well.
            connection.getInputStream()
            SSEConnectionState.Connected
        } catch (e: Exception) {
            SSEConnectionState.ConnectedFailed(e)
        }

        // With Connected, the listener calls subscribe from here, so this returns only after the
        // stream ends or is disconnected.
        listener?.onChanged(state)
    }

    internal fun subscribe() {
        val reader = connection.getInputStream()?.let {
            BufferedReader(
                InputStreamReader(it, Charsets.UTF_8),
                8192
            )
        }
        // Reads the event stream line by line until it ends, a read fails or disconnect clears the
        // listener
        while (listener != null) {
            try {
                // readLine returns null at end of stream, which exits the loop.
                val line = reader?.readLine() ?: break
                if (line != null) {
                    // Lines the parser maps to null produce no state.
                    val lobbyPayload = requireNotNull(parser).parse(line)
                    if (lobbyPayload != null) {
                        requireNotNull(listener).onChanged(
                            SSEConnectionState.ReceivedData(
                                SSEResult.Data(lobbyPayload)
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Other errors are reported and the loop moves on to the next line.
                listener?.onChanged(
                    SSEConnectionState.ReceivedData(
                        SSEResult.Error(e)
                    )
                )
                // A failed read leaves the stream broken, so reading again would only fail again.
                if (e is IOException) break
            }
        }
    }

    fun disconnect() {
        // Each step is guarded, so the finally block still reports Disconnected even when connect
        // never ran.
        try {
            (connection as HttpURLConnection).disconnect()

            try {
                connection.getInputStream()?.close()
            } catch (_: IOException) {
            }
        } catch (e: Exception) {
        } finally {
            listener?.onChanged(SSEConnectionState.Disconnected)
            // Clearing it stops subscribe's loop at its next check, and later disconnect calls
            // report nothing.
            listener = null
        }
    }

    fun observeServerState(): Flow<SSEConnectionState> = callbackFlow {
        // Replaces any listener left by an earlier collection.
        listener = object :
            SSEConnectionStateListener {
            override fun onChanged(state: SSEConnectionState) {
                // trySend does not suspend; a state the channel cannot take is dropped.
                trySend(state)
                if (state is SSEConnectionState.Connected) {
                    subscribe()
                }
            }
        }
        // When the collector ends, the connection is closed, which ends the read loop.
        invokeOnClose { disconnect() }
        // Blocks this producer for the whole connection, since reading happens inside it.
        connect()
        // The stream has ended, so the flow ends too.
        close()
    }

    data class Builder(
        var url: String? = null,
        var connectTimeout: Int? = null,
        var parser: PayloadParser? = null,
        var doInput: Boolean? = null
    ) {
        fun url(url: String) = apply { this.url = url }

        fun connectTimeout(connectTimeout: Int) =
            apply { this.connectTimeout = connectTimeout }

        fun parser(parser: PayloadParser) = apply { this.parser = parser }
        fun doInput(doInput: Boolean) = apply { this.doInput = doInput }

        /**
         * Throws IllegalArgumentException from init when url or parser is missing.
         */
        fun build() =
            ServerSideEventClient(url, connectTimeout, parser, doInput)
    }
}
