package stubs.gameserver

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.InflaterOutputStream
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameServerTest {

    private val server = GameServer.start()

    @Test
    fun signsUpLogsInAndLosesAnExpiredToken() {
        val client = OkHttpClient()
        fun call(path: String, json: String? = null, token: String? = null, form: String? = null) =
            client.newCall(Request.Builder().url("https://www.cardroom.example/$path").apply {
                json?.let { post(it.toRequestBody("application/json".toMediaType())) }
                form?.let { post(FormBody.Builder().add("api_key", it).build()) }
                token?.let { header("Authorization", "Bearer $it") }
            }.build()).execute().use { it.code to it.body!!.string() }

        assertEquals(200, call("api/signup", """{"login":"alice","email":"alice@mail.example","marketing_opt_in":false,"password":"secret1"}""").first)
        assertEquals(401, call("api/sessions", """{"login":"alice","password":"wrong"}""").first)
        val apiKey = Json.parse(call("api/sessions", """{"login":"alice","password":"secret1"}""").second, Map::class.java)["api_key"]
        val token = Json.parse(call("api/v2/tokens", form = "$apiKey").second, Map::class.java)["token"] as String
        assertTrue(call("api/user", token = token).second.contains("\"username\":\"alice\""))

        server.expireTokens()
        assertEquals(401, call("api/user", token = token).first)
    }

    @Test
    fun streamsALobbyEventAsBase64Zlib() {
        val connection = URL("https://sse.cardroom.example/subscribe").openConnection() as HttpURLConnection
        connection.setRequestProperty("Accept", "text/event-stream")
        connection.readTimeout = 10_000
        val reader = connection.inputStream.bufferedReader()
        server.lobby.setRingOpen(101, false)

        val line = reader.readLine()
        connection.disconnect()
        val json = ByteArrayOutputStream().also { out ->
            InflaterOutputStream(out).use { it.write(Base64.decode(line.removePrefix("data: "), Base64.DEFAULT)) }
        }.toString()
        assertTrue(json, json.contains("\"event\":\"rings:closed\"") && json.contains("\"id\":101"))
    }
}
