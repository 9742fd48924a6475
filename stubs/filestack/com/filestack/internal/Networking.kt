// Stand-in for Filestack (filestack-java, not served by the registry): the CDN service that builds
// transformation URLs (as a Retrofit interface, like the library's), and the file helper.
package com.filestack.internal

import java.io.File
import java.io.FileNotFoundException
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
}

object Util {
    @JvmStatic
    fun createReadFile(path: String): File {
        val file = File(path)
        if (!file.isFile) throw FileNotFoundException(path)
        return file
    }
}
