// Stand-in for the game's server (not the real one): the lobby's tables, read from tables.json,
// and its event stream (/subscribe, text/event-stream) in the form PayloadParser reads.
package stubs.gameserver

import com.dalmefen.libraries.network.dto.LobbyTableDto
import com.dalmefen.libraries.network.dto.MttDto
import com.dalmefen.libraries.network.dto.RingDto
import com.dalmefen.libraries.network.dto.SeatDto
import com.dalmefen.libraries.network.dto.SngDto
import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.time.Clock
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.zip.DeflaterOutputStream
import kotlin.random.Random

class TablesFile(val rings: List<LobbyTableDto>, val sngs: List<SngDto>, val tournaments: List<MttDto>)

class Lobby(file: File, private val clock: Clock) {
    private val data = Json.parse(file.readText(), TablesFile::class.java)
    val rings = data.rings.associateBy { it.id }.toMutableMap()
    val sngs = data.sngs.associate { it.id.toLong() to it.state }.toMutableMap()
    val tournaments = data.tournaments.associate { it.id.toLong() to it.state }.toMutableMap()
    private val subscribers = mutableListOf<Subscriber>()

    @Synchronized
    fun openRings() = rings.values.filter { !it.closed }

    /** The open ring of this variation with a free seat and the most players. */
    @Synchronized
    fun quickPlay(variation: String?) = openRings()
        .filter { it.game.variation == variation && it.seats.orEmpty().any { seat -> seat.id == null } }
        .maxByOrNull { it.playersIds.size }
        ?: throw HttpError(404, mapOf("success" to false, "errors" to listOf("No table for $variation")))

    // Events

    class Subscriber(private val out: OutputStream) {
        val closed = CountDownLatch(1)

        fun send(text: String) = try {
            synchronized(this) { out.write(text.toByteArray()); out.flush() }
            true
        } catch (e: IOException) {
            closed.countDown()
            false
        }
    }

    /** Holds the exchange open until the client leaves or the server stops. */
    fun subscribe(exchange: HttpExchange) {
        exchange.responseHeaders.add("Content-Type", "text/event-stream")
        exchange.responseHeaders.add("Cache-Control", "no-cache")
        val subscriber = Subscriber(exchange.responseBody)
        synchronized(subscribers) {
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.flush()
            subscribers += subscriber
        }
        subscriber.closed.await()
        synchronized(subscribers) { subscribers -= subscriber }
        runCatching { exchange.close() }
    }

    fun subscriberCount() = synchronized(subscribers) { subscribers.size }

    /** A comment line: PayloadParser drops it, and a client that left is noticed. */
    fun ping() = broadcast(": ping\n\n")

    fun closeAll() = synchronized(subscribers) { subscribers.forEach { it.closed.countDown() } }

    /**
     * Sends {event, data, timestamp, channels} to every subscriber: as a bare JSON line, or as
     * `data: <base64 of the zlib-deflated JSON>`.
     */
    fun push(event: String, data: Any, channels: List<Any> = emptyList(), encoded: Boolean = true) {
        val json = Json.write(mapOf("event" to event, "data" to data, "channels" to channels,
            "timestamp" to clock.millis().toString()))
        broadcast(if (encoded) "data: ${base64Zlib(json)}\n\n" else "$json\n\n")
    }

    private fun broadcast(text: String) = synchronized(subscribers) {
        subscribers.removeAll { !it.send(text) }
    }

    private fun base64Zlib(json: String): String {
        val bytes = ByteArrayOutputStream()
        DeflaterOutputStream(bytes).use { it.write(json.toByteArray()) }
        return Base64.getEncoder().encodeToString(bytes.toByteArray())
    }

    // Changes that are sent as events

    @Synchronized
    fun updateRing(id: Long, change: (LobbyTableDto) -> LobbyTableDto) {
        val ring = change(rings.getValue(id)).also { rings[id] = it }
        val seats = ring.seats.orEmpty()
        val update = RingDto(ring.id, ring.avgPot, ring.avgStack, ring.name, ring.handHours, ring.playersIds, ring.waitingList, seats)
        push("rings", mapOf("ring" to update), listOf(id))
    }

    @Synchronized
    fun setRingOpen(id: Long, open: Boolean) {
        val ring = rings.getValue(id).copy(closed = !open).also { rings[id] = it }
        // A new ring is sent bare: PayloadParser puts it under DataDto.RingNew's newRing itself.
        if (open) push("rings:new", ring, listOf(id)) else push("rings:closed", mapOf("id" to id), listOf(id))
    }

    @Synchronized
    fun setSngState(id: Long, state: String?) {
        when {
            state == null -> sngs.remove(id)?.let { push("sngs:closed", mapOf("id" to id)) }
            sngs.put(id, state) == null -> push("sngs:new", mapOf("id" to id))
            else -> push("sngs", mapOf("sng" to SngDto(id.toDouble(), state)))
        }
    }

    @Synchronized
    fun setTournamentState(id: Long, state: String) {
        tournaments[id] = state
        push("tournaments", mapOf("mtt" to MttDto(id.toDouble(), state)))
    }

    /** One step of a lively lobby: a player sits down or leaves, or a sit-and-go or tournament moves on. */
    fun tick(random: Random = Random) {
        when (random.nextInt(4)) {
            0 -> sngs.keys.randomOrNull(random)?.let { setSngState(it, STATES[(STATES.indexOf(sngs[it]) + 1) % STATES.size]) }
            1 -> tournaments.keys.randomOrNull(random)?.let { setTournamentState(it, STATES[(STATES.indexOf(tournaments[it]) + 1) % STATES.size]) }
            else -> openRings().randomOrNull(random)?.let { ring ->
                updateRing(ring.id) { table ->
                    val seats = table.seats.orEmpty().toMutableList()
                    val index = seats.indices.randomOrNull(random) ?: return@updateRing table
                    val player = random.nextLong(10_000, 99_999)
                    seats[index] = if (seats[index].id != null) SeatDto(null, null, null, null, null, null)
                        else SeatDto(player, "player$player", (table.brings.min..table.brings.max).random(random).toString(), null, null, null)
                    table.copy(seats = seats, playersIds = seats.mapNotNull { it.id },
                        avgPot = (table.avgPot * random.nextDouble(0.8, 1.25)).toInt().coerceAtLeast(table.blinds.big))
                }
            }
        }
    }

    companion object {
        val STATES = listOf("announced", "registering", "lateRegistration", "running", "finished")
    }
}
