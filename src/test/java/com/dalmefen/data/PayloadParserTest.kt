/*
 * Checks how PayloadParser turns single lines of an event stream into event and data objects. A
 * line may be plain JSON, or "data: " followed by Base64 of zlib-deflated JSON. Cut-off, empty or
 * non-zlib lines give null rather than an exception. The last test hands the same parser to
 * ServerSideEventClient and runs it against GameServer. An unknown path ends the state flow after
 * a single ConnectedFailed. A subscribed stream ends after a single Connected once the server
 * closes its subscribers.
 */
package com.dalmefen.data

import android.util.Base64
import app.core.MoshiHolder
import com.dalmefen.libraries.network.PayloadParser
import com.dalmefen.libraries.network.dto.DataDto
import com.dalmefen.libraries.network.dto.EventDto
import com.dalmefen.libraries.network.serversideevent.SSEConnectionState
import com.dalmefen.libraries.network.serversideevent.ServerSideEventClient
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import decoding.Decoder
import java.io.ByteArrayOutputStream
import java.util.zip.DeflaterOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.gameserver.GameServer

@RunWith(RobolectricTestRunner::class)
class PayloadParserTest {

    /**
     * One parser, built from a Kotlin-reflection Moshi inside MoshiHolder plus a Decoder, serves
     * every test, including the clients in the last one.
     */
    private val parser = PayloadParser(MoshiHolder(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()), Decoder())

    @Test
    fun plainLineBecomesItsUpdate() {
        // With no "data: " prefix the whole line is read as JSON; id 7 becomes SngsNew(7), and the
        // timestamp field is not checked.
        val payload = parser.parse("""{"event":"sngs:new","data":{"id":7},"timestamp":"t1"}""")!!
        assertEquals(EventDto.SNGS_NEW, payload.event)
        assertEquals(DataDto.SngsNew(7), payload.data)
    }

    @Test
    fun base64ZlibLineBecomesItsUpdate() {
        // use() closes the DeflaterOutputStream inside also(), which finishes the zlib stream
        // before toByteArray() reads it; read earlier, the bytes would be incomplete.
        val zipped = ByteArrayOutputStream().also { out ->
            DeflaterOutputStream(out).use { it.write("""{"event":"rings:closed","data":{"id":12}}""".toByteArray()) }
        }.toByteArray()
        // NO_WRAP keeps the Base64 on one line, with no newline inside it.
        val payload = parser.parse("data: " + Base64.encodeToString(zipped, Base64.NO_WRAP))!!
        assertEquals(DataDto.RingClosed(12), payload.data)
    }

    @Test
    fun cutOffEmptyOrUnzippableLinesGiveNull() {
        assertNull(parser.parse("""{"event":"rings:closed","data":{"id":"""))
        assertNull(parser.parse("data: "))
        // Base64, but of bytes that are not zlib data.
        assertNull(parser.parse("data: " + Base64.encodeToString("not zlib".toByteArray(), Base64.NO_WRAP)))
    }

    @Test
    fun eventStreamReportsAnHttpErrorAndEndsWhenTheServerClosesIt() = runBlocking {
        val server = GameServer.start()
        // A fresh client is built for each path, each given the same parser.
        fun client(path: String) = ServerSideEventClient.Builder().url("https://sse.cardroom.example$path").doInput(true).parser(parser).build()
        // toList() returns only when the flow completes, so the 20 s timeout is what stops a
        // stream that never ends.
        val failed = withTimeout(20_000) { client("/no_such_stream").observeServerState().toList() }
        assertTrue("$failed", failed.single() is SSEConnectionState.ConnectedFailed)

        // The count is taken first so the wait below looks for a rise above it rather than for a
        // fixed number.
        val others = server.lobby.subscriberCount()
        // Collection runs on the IO pool while the runBlocking thread polls the server below.
        val states = async(Dispatchers.IO) { client("/subscribe").observeServerState().toList() }
        // closeAll() must come after the new subscription is registered, or it could miss this
        // client and the flow would not end.
        withTimeout(20_000) { while (server.lobby.subscriberCount() == others) delay(50) }
        server.lobby.closeAll()
        assertEquals(listOf(SSEConnectionState.Connected), withTimeout(20_000) { states.await() })
    }
}
