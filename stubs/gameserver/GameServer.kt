// Stand-in for the game's server (not the real one): a small HTTPS server on this machine that
// answers every endpoint the app's Retrofit interfaces call, the lobby's event stream, the default
// avatar and (as the Filestack stand-in's CDN) the uploaded photos.
// stubs/hosts (-Djdk.net.hosts.file) points the example hosts here; start() makes the JVM trust
// its self-signed certificate.
package stubs.gameserver

import com.filestack.internal.Networking
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.time.Clock
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

object Json {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    fun <T> parse(json: String, type: Class<T>): T = moshi.adapter(type).fromJson(json)!!

    fun write(value: Any?): String = moshi.adapter(Any::class.java).serializeNulls().toJson(value)
}

class GameServer private constructor(val port: Int, tables: File, lobbyTickMillis: Long) : AutoCloseable {
    val accounts = Accounts(Clock.systemUTC())
    val lobby = Lobby(tables, Clock.systemUTC())
    private val executor = Executors.newCachedThreadPool { Thread(it, "gameserver").apply { isDaemon = true } }
    private val timer: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { Thread(it, "gameserver-timer").apply { isDaemon = true } }
    private val server = HttpsServer.create(InetSocketAddress(port), 0).apply {
        httpsConfigurator = HttpsConfigurator(Tls.serverContext())
        executor = this@GameServer.executor
        createContext("/") { exchange -> this@GameServer.handle(exchange) }
    }

    init {
        server.start()
        timer.scheduleAtFixedRate(lobby::ping, 15, 15, TimeUnit.SECONDS)
        if (lobbyTickMillis > 0) timer.scheduleAtFixedRate({ runCatching { lobby.tick() } }, lobbyTickMillis, lobbyTickMillis, TimeUnit.MILLISECONDS)
    }

    // Hooks for tests: state is read and changed under the accounts' lock.

    /** The clock for token expiry, daily bonus days and free-chips waits. */
    var clock: Clock
        get() = accounts.clock
        set(value) = synchronized(accounts) { accounts.clock = value }

    var tokenLifetime: Duration
        get() = accounts.tokenLifetime
        set(value) = synchronized(accounts) { accounts.tokenLifetime = value }

    fun expireTokens() = synchronized(accounts) { accounts.expireTokens() }

    /** Creates an account with a password as the email sign-up does; returns its api key. */
    fun addAccount(login: String, password: String, email: String = "$login@mail.example") =
        synchronized(accounts) { accounts.create(login, email, password, false).apiKey }

    fun <T> account(login: String, block: (Account) -> T): T =
        synchronized(accounts) { block(accounts.find(login) ?: error("No account $login")) }

    fun balance(login: String) = account(login) { it.chips }

    fun setBalance(login: String, chips: Long) = account(login) { it.chips = chips }

    /** true or false fixes the answer of bank/free_chips; null computes it again. */
    fun setFreeChipsAvailable(login: String, available: Boolean?) = account(login) { it.freeChipsOverride = available }

    /** Short links: the code after /s/ and the link it redirects to. */
    val shortLinks = HashMap<String, String>()

    fun pushLobbyEvent(event: String, data: Any, encoded: Boolean = true) = lobby.push(event, data, encoded = encoded)

    fun stop() {
        lobby.closeAll()
        server.stop(0)
        timer.shutdownNow()
        executor.shutdownNow()
        System.getProperties().remove(KEY + port, this)
        if (running?.port == port) running = null
    }

    override fun close() = stop()

    // Requests

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            if (exchange.requestHeaders.getFirst("Host")?.substringBefore(":") == CDN_HOST) return image(exchange, Networking.cdnImage(path))
            if (path == "/avatars/default.png") return image(exchange, File(DEFAULT_AVATAR).readBytes())
            if (path == "/subscribe") return lobby.subscribe(exchange)
            if (path.startsWith("/s/")) return shortLinks[path.removePrefix("/s/")].let { link ->
                link?.let { exchange.responseHeaders.add("Location", it) }
                exchange.sendResponseHeaders(if (link != null) 302 else 404, -1)
            }
            val body = exchange.requestBody.readBytes().decodeToString()
            val params = parameters(exchange.requestURI.rawQuery) +
                (if (exchange.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) parameters(body) else emptyMap())
            val answer = try {
                synchronized(accounts) { route(exchange.requestMethod, path, params, body, exchange.requestHeaders.getFirst("Authorization")) }
            } catch (e: HttpError) {
                e
            }
            val (code, value) = if (answer is HttpError) answer.code to answer.body else 200 to answer
            val bytes = Json.write(value).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } catch (e: Exception) {
            runCatching { exchange.sendResponseHeaders(500, -1) }
        } finally {
            exchange.close()
        }
    }

    private fun image(exchange: HttpExchange, png: ByteArray?) {
        if (png == null) return exchange.sendResponseHeaders(404, -1)
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, png.size.toLong())
        exchange.responseBody.write(png)
    }

    private fun parameters(query: String?) = query.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
    }

    private fun json(body: String): Map<*, *> =
        runCatching { Json.parse(body, Map::class.java) }.getOrNull() ?: throw HttpError(400, mapOf("success" to false, "errors" to listOf("Bad JSON")))

    private fun route(method: String, path: String, params: Map<String, String>, body: String, authorization: String?): Any? {
        val ok = mapOf("success" to true)
        val a = accounts
        return when ("$method $path") {
            "GET /auth/android_guest/callback.json" -> a.guestCallback(params["installation_id"].orEmpty())
            "GET /auth/google/callback.json" -> a.googleCallback(params["jwt"].orEmpty())
            "GET /auth/facebook/callback.json" -> a.facebookCallback(params["access_token"].orEmpty())
            "POST /api/sessions" -> json(body).let { mapOf("api_key" to a.session("${it["login"]}", "${it["password"]}")) }
            "POST /api/v2/tokens" -> mapOf("token" to a.token(params["api_key"]))
            "POST /api/validate" -> json(body).let { a.validate(it["login"] as? String, it["email"] as? String, it["password"] as? String) }
            "POST /api/signup" -> a.signUp(json(body))
            else -> {
                val account = a.bearer(authorization)
                when ("$method $path") {
                    "GET /api/user" -> a.user(account)
                    "GET /api/v2/me" -> a.stats(account)
                    "POST /api/user" -> ok.also { a.update(account, json(body)["user"] as? Map<*, *>) }
                    "PUT /api/signup/upgrade" -> ok.also { a.upgrade(account, json(body)) }
                    "POST /api/user/erase" -> ok.also { a.erase(account, json(body)["api_key"] as? String) }
                    "GET /api/check_bonus" -> a.dailyBonus(account)
                    "POST /api/v2/chip_bonuses" -> json(body).let {
                        a.chipBonus(account, it["api_key"] as? String, (it["chip_bonus"] as? Map<*, *>)?.get("name") as? String)
                    }
                    "GET /api/v2/bank/free_chips" -> a.freeChips(account)
                    "POST /api/v2/bank/free_chips" -> ok.also { a.addFreeChips(account) }
                    "POST /api/v2/android_receipts" -> ok.also { a.receipt(account, json(body)) }
                    "GET /api/tables" -> mapOf("tables" to lobby.openRings().filter { it.id >= (params["from_id"]?.toLongOrNull() ?: 0) })
                    "GET /api/tables/find_table" -> mapOf("id" to lobby.quickPlay(lobby.openRings().firstOrNull()?.game?.variation).id.toString())
                    "GET /api/tables/quick_play" -> mapOf("id" to lobby.quickPlay(params["variation"]).id.toString())
                    "GET /api/tables/rings_for_lobby" -> mapOf("tables" to lobby.openRings())
                    else -> throw HttpError(404, mapOf("success" to false, "errors" to listOf("No route $method $path")))
                }
            }
        }
    }

    companion object {
        private const val KEY = "stubs.gameserver.running."
        /** The Filestack stand-in's CDN host, served here too: the uploads it stored. */
        private val CDN_HOST = Networking.CDN_URL.toHttpUrl().host
        /** The avatar the accounts name for a user with no photo. */
        private const val DEFAULT_AVATAR = "stubs/gameserver/avatars/default.png"
        private var running: GameServer? = null

        /**
         * Starts the server on this port once per JVM (a running one is returned), after making
         * this JVM trust its certificate. A server left by another class loader (another
         * Robolectric sandbox) on the port is stopped first.
         */
        @JvmStatic
        @Synchronized
        fun start(port: Int = 443, tables: File = File("stubs/gameserver/tables.json"), lobbyTickMillis: Long = 0): GameServer {
            running?.takeIf { it.port == port }?.let { return it }
            (System.getProperties()[KEY + port] as? AutoCloseable)?.close()
            Tls.trustInThisJvm()
            return GameServer(port, tables, lobbyTickMillis).also {
                running = it
                System.getProperties()[KEY + port] = it
            }
        }

        /** Starts the stand-in alone: `[port] [lobby tick in ms]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.getOrNull(0)?.toInt() ?: 443, lobbyTickMillis = args.getOrNull(1)?.toLong() ?: 5_000)
            println("Game server stand-in on https://www.cardroom.example:${server.port}/ and https://sse.cardroom.example:${server.port}/subscribe")
            Thread.currentThread().join()
        }
    }
}

/** A self-signed certificate for the example hosts, kept under target/gameserver, and a trust store with it. */
object Tls {
    private val dir = File("target/gameserver")
    val trustStore = File(dir, "truststore.p12")
    private const val PASSWORD = "changeit"

    private val hosts = listOf("www.cardroom.example", "sse.cardroom.example", "cardroom.example", "localhost", "cdn.filestackcontent.com")

    private val certificate: HeldCertificate by lazy {
        val pem = File(dir, "server.pem")
        runCatching { HeldCertificate.decode(pem.readText()) }.getOrNull()
            ?.takeIf { it.certificate.notAfter.time > System.currentTimeMillis() + 86_400_000 }
            ?.takeIf { held -> held.certificate.subjectAlternativeNames.orEmpty().map { it[1] }.containsAll(hosts) }
            ?: HeldCertificate.Builder()
                .commonName("cardroom.example")
                .apply { hosts.forEach(::addSubjectAlternativeName) }
                .duration(3650, TimeUnit.DAYS)
                .build()
                .also { dir.mkdirs(); pem.writeText(it.certificatePem() + it.privateKeyPkcs8Pem()) }
    }

    /** The default provider's context: under Robolectric that is Conscrypt, which SunJSSE cannot run beside. */
    fun serverContext(): SSLContext = SSLContext.getInstance("TLS").apply {
        init(arrayOf(HandshakeCertificates.Builder().heldCertificate(certificate).build().keyManager), null, null)
    }

    /**
     * Writes the JDK's trusted certificates plus this one to target/gameserver/truststore.p12,
     * names it in javax.net.ssl.trustStore (read by every OkHttpClient built later) and makes it
     * the default SSL context (read by HttpURLConnection), so the app's own clients trust the
     * stand-in with no change to their code.
     */
    fun trustInThisJvm() {
        val source = System.getProperty("javax.net.ssl.trustStore")?.takeIf { File(it).absoluteFile != trustStore.absoluteFile }
            ?: "${System.getProperty("java.home")}/lib/security/cacerts"
        val jdk = KeyStore.getInstance(File(source), (System.getProperty("javax.net.ssl.trustStorePassword") ?: PASSWORD).toCharArray())
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        jdk.aliases().toList().filter(jdk::isCertificateEntry).forEach { store.setCertificateEntry(it, jdk.getCertificate(it)) }
        store.setCertificateEntry("cardroom-stand-in", certificate.certificate)
        dir.mkdirs()
        trustStore.outputStream().use { store.store(it, PASSWORD.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", trustStore.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        val context = SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }
        SSLContext.setDefault(context)
        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
    }
}
