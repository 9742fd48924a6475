// Stand-in for Filestack (filestack-java, not served by the registry): the CDN service that builds
// transformation URLs (as a Retrofit interface, like the library's), what that CDN serves, and the
// file helper.
package com.filestack.internal

import com.filestack.Client
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import javax.imageio.ImageIO
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

interface CdnService {
    @GET("{tasks}/{handle}")
    fun transform(@Path("tasks") tasks: String, @Path("handle") handle: String): Call<ResponseBody>

    @GET("{key}/{tasks}/{url}")
    fun transformExt(@Path("key") key: String, @Path("tasks") tasks: String, @Path("url") url: String): Call<ResponseBody>
}

object Networking {
    const val CDN_URL = "https://cdn.filestackcontent.com/"

    private val cdn: CdnService by lazy {
        Retrofit.Builder().baseUrl(CDN_URL).build().create(CdnService::class.java)
    }

    @JvmStatic
    fun getCdnService(): CdnService = cdn

    /**
     * Stand-in hook: what the CDN answers at a path under [CDN_URL] (tasks, then a handle): the
     * stored upload of that handle as PNG, resized as its resize task says; null if there is none.
     */
    @JvmStatic
    fun cdnImage(path: String): ByteArray? {
        val parts = path.trim('/').split("/")
        val image = Client.storedFile(parts.last())?.let(ImageIO::read) ?: return null
        val size = parts.dropLast(1).firstOrNull { it.startsWith("resize=") }?.removePrefix("resize=")?.split(",")
            ?.associate { it.substringBefore(":") to it.substringAfter(":").toInt() }.orEmpty()
        val width = size["width"] ?: size["height"]?.let { it * image.width / image.height } ?: image.width
        val height = size["height"] ?: width * image.height / image.width
        if (width <= 0 || height <= 0) return null
        val resized = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        resized.createGraphics().apply { drawImage(image, 0, 0, width, height, null) }.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(resized, "png", it) }.toByteArray()
    }
}

object Util {
    @JvmStatic
    fun createReadFile(path: String): File {
        val file = File(path)
        if (!file.isFile) throw FileNotFoundException(path)
        return file
    }
}
