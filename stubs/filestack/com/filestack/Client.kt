// Stand-in for Filestack (filestack-java, not served by the registry): the upload client. There is
// no Filestack here: an upload is stored on this machine, in [storageDir], under a new handle, and
// answered with the FileLink of that handle (whose CDN URLs are built as Filestack builds them).
package com.filestack

import io.reactivex.Flowable
import java.io.File
import java.io.InputStream
import java.util.UUID

class Client(val config: Config) {
    fun uploadAsync(input: InputStream, size: Int, options: StorageOptions): Flowable<Progress<FileLink>> =
        Flowable.fromCallable {
            val handle = UUID.randomUUID().toString().replace("-", "").take(20)
            storageDir.mkdirs()
            File(storageDir, handle).outputStream().use { out -> input.use { it.copyTo(out) } }
            names[handle] = options.filename
            Progress(FileLink(config, handle))
        }

    companion object {
        /** Stand-in hook: where uploads are kept. */
        @JvmStatic
        var storageDir = File(System.getProperty("java.io.tmpdir"), "filestack-standin")

        private val names = HashMap<String, String?>()

        /** Stand-in hook: the stored upload of a handle, or null. */
        @JvmStatic
        fun storedFile(handle: String): File? = File(storageDir, handle).takeIf { it.isFile }
    }
}

class Config(val apiKey: String, val policy: String?, val signature: String?) {
    constructor(apiKey: String) : this(apiKey, null, null)
}

class Progress<T>(val data: T)

class FileLink(val config: Config, val handle: String?) {
    val url: String get() = com.filestack.internal.Networking.CDN_URL + handle
}

class StorageOptions private constructor(val filename: String?) {
    class Builder {
        private var filename: String? = null

        fun filename(filename: String?) = apply { this.filename = filename }

        fun build() = StorageOptions(filename)
    }
}

/** A signing policy; serialized to JSON and signed by the app. */
class Policy private constructor(val expiry: Long?, val call: List<String>?) {
    class Builder {
        private var expiry: Long? = null
        private var call: List<String>? = null

        fun expiry(expiry: Long) = apply { this.expiry = expiry }

        fun giveFullAccess() = apply { call = listOf("pick", "read", "stat", "write", "writeUrl", "store", "convert", "remove", "exif") }

        fun build() = Policy(expiry, call)
    }
}
