/*
 * Turns a photo URI string into a File on disk. getFileFromUri first looks for a matching file in
 * the app's own external directories. If none matches, it sorts the parsed Uri as a document,
 * content, file or unknown URI and works out a filesystem path. documentPath handles document URIs
 * by provider authority, and several of its branches end in getDataColumn, which reads the DATA
 * column from a content query. When no path can be found, the content is streamed into a new
 * timestamped file in the cache directory.
 */
package app.photo

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MediaFileResolver(
    private val context: Context
) {
    /**
     * The path that is found is wrapped in a File without checking that it exists. Only a null
     * path leads to the cache copy, and null is returned only when that copy also fails.
     */
    fun getFileFromUri(photoUri: String): File? {
        // Look in the app's external directories for a file whose name is contained in photoUri
        val externalFile = listOf(
            Environment.DIRECTORY_PICTURES,
            Environment.DIRECTORY_DOWNLOADS,
            Environment.DIRECTORY_DOCUMENTS,
            Environment.DIRECTORY_DCIM
        ).mapNotNull { directory ->
            context.getExternalFilesDir(directory)?.listFiles()?.toList()
        }.flatten().find {
            // This is a substring match, so a file named "a.jpg" matches any URI string containing
            // "a.jpg". The first hit wins, taking the directories in list order and then listFiles
            // order.
            photoUri.contains(it.name)
        }
        if (externalFile != null) {
            return externalFile
        }

        val uri = Uri.parse(photoUri)
        return when (
            when {
                // Document URIs also use the content scheme, so this check must come before the
                // scheme checks or they would be handled as plain content URIs.
                DocumentsContract.isDocumentUri(context, uri) -> UriType.DocumentUri
                uri.scheme.equals("content", ignoreCase = true) -> UriType.ContentUri
                uri.scheme.equals("file", ignoreCase = true) -> UriType.FileUri
                else -> UriType.UnknownUri
            }
        ) {
            is UriType.DocumentUri -> {
                documentPath(uri)
            }

            is UriType.ContentUri -> {
                // For this one authority, the last path segment itself is used as the path. Every
                // other content URI gets its path from the DATA column.
                if ("com.google.android.apps.photos.content" == uri.authority) uri.lastPathSegment else getDataColumn(context, uri, null, null)
            }

            is UriType.FileUri -> uri.path
            is UriType.UnknownUri -> null
        }?.let {
            File(it)
        } ?: copyFileToInternalStorage(uri)
    }

    /**
     * Picks a path-building rule by the URI's authority and returns null for any authority it does
     * not know.
     */
    private fun documentPath(uri: Uri): String? {
        return when (
            when (uri.authority) {
                DocumentAuthority.ExternalStorageAuthority.authority -> DocumentAuthority.ExternalStorageAuthority
                DocumentAuthority.DownloadsAuthority.authority -> DocumentAuthority.DownloadsAuthority
                DocumentAuthority.MediaAuthority.authority -> DocumentAuthority.MediaAuthority
                else -> DocumentAuthority.UnknownAuthority
            }
        ) {
            is DocumentAuthority.ExternalStorageAuthority -> {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = splitDocId(docId)

                // For example, "primary:DCIM/a.jpg" splits into ["primary", "DCIM/a.jpg"] and
                // gives the external storage root plus "/DCIM/a.jpg". A bare "primary" gives the
                // root with a trailing slash.
                if ("primary".equals(split[0], ignoreCase = true)) {
                    if (split.size > 1) {
                        Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    } else {
                        Environment.getExternalStorageDirectory().toString() + "/"
                    }
                } else {
                    // For a volume id such as "1234-ABCD:Pictures/x.jpg", the candidate is
                    // "/storage/1234-ABCD/Pictures/x.jpg". If that file does not exist, the part
                    // after the colon is placed under "/storage/sdcard/" instead.
                    val result: String = "/storage/" + docId.replace(":", "/")
                    if (File(result).exists()) result else "/storage/sdcard/" + split[1]
                }
            }

            is DocumentAuthority.DownloadsAuthority -> {
                // The provider's display name is assumed to be the file's name inside the Download
                // folder of external storage.
                val displayName = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null).use {
                    if (it?.moveToFirst() == true) {
                        it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                    } else {
                        null
                    }
                }
                if (displayName != null) {
                    Environment.getExternalStorageDirectory().toString() + "/Download/$displayName"
                } else {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // Without a display name, the document id is read as a numeric row id and
                    // appended to the public downloads URI, whose DATA column supplies the path.
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(docId))
                    getDataColumn(context, contentUri, null, null)
                }
            }

            is DocumentAuthority.MediaAuthority -> {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = splitDocId(docId)

                // The type prefix picks the MediaStore collection, so "image:42" queries Images
                // with _id 42. An unknown prefix leaves the URI null, and getDataColumn then
                // returns null because its failure is caught.
                val contentUri = when (split[0]) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> null
                }

                val selection = "_id=?"

                val selectionArgs = arrayOf(split[1])

                getDataColumn(context, contentUri, selection, selectionArgs)
            }

            is DocumentAuthority.UnknownAuthority -> null
        }
    }

    /**
     * Runs last, when no path could be derived. It returns the new cache file, or null when the
     * file cannot be created, the resolver gives no stream, or copying throws an IOException.
     */
    private fun copyFileToInternalStorage(uri: Uri): File? {
        val extension = getExtension(uri) // Get the file extension
        var inputStream: InputStream? = null
        try {
            inputStream = context.contentResolver.openInputStream(uri)
            // Create an output stream to a new file in our internal storage
            val file = createImageFile(
                context.cacheDir, extension
            ) ?: return null
            val input = inputStream
            FileOutputStream(file).use { output ->
                if (input == null) {
                    return null
                }
                val bufferSize = 4 * 1024 // buffer size
                var read: Int
                val buffer = ByteArray(bufferSize)
                // Copies in 4096-byte chunks, writing only the bytes actually read each time,
                // until read returns -1 at end of stream.
                while ((input.read(buffer).also { read = it }) != -1) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
            return file
        } catch (e: IOException) {
            return null
        } finally {
            // Failing to close the source does not change the result
            try {
                inputStream?.close()
            } catch (_: IOException) {
            }
        }
    }

    sealed class DocumentAuthority(val authority: String) {
        object UnknownAuthority : DocumentAuthority("")
        object ExternalStorageAuthority : DocumentAuthority("com.android.externalstorage.documents")
        object DownloadsAuthority : DocumentAuthority("com.android.providers.downloads.documents")
        object MediaAuthority : DocumentAuthority("com.android.providers.media.documents")
    }

    /**
     * Splits on every colon and drops trailing empty pieces, so "primary:" gives ["primary"] and
     * "image:42" gives ["image", "42"].
     */
    private fun splitDocId(documentId: String): List<String> {
        return documentId.split(Regex(":")).dropLastWhile {
            it.isEmpty()
        }
    }

    /**
     * These objects carry no data. They only label which branch getFileFromUri takes.
     */
    sealed class UriType {
        object DocumentUri : UriType()
        object ContentUri : UriType()
        object FileUri : UriType()
        object UnknownUri : UriType()
    }

    companion object {

        /**
         * Returns the DATA value from the first row. An empty or null cursor gives null, and so
         * does any exception, including the one raised when uri is null.
         */
        private fun getDataColumn(
            context: Context,
            uri: Uri?,
            selection: String?,
            selectionArgs: Array<String>?
        ): String? {
            val column = MediaStore.Images.Media.DATA
            val projection = arrayOf(column)

            try {
                context.contentResolver.query(uri!!, projection, selection, selectionArgs, null).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndexOrThrow(column)
                        return cursor.getString(columnIndex)
                    }
                }
            } catch (_: Exception) {
            }
            return null
        }

        /**
         * Takes everything after the first dot in the path: "/x/photo.png" gives ".png" and
         * "/x/a.tar.gz" gives ".tar.gz". If that text holds a separator, as with "/a.b/c", or the
         * path has no dot, the result falls back to ".jpg".
         */
        private fun getExtension(uri: Uri): String {
            var extension = try {
                uri.path?.indexOf(".")?.takeUnless {
                    it == -1
                }?.let {
                    uri.path!!.substring(it + 1)
                }?.takeUnless {
                    it.contains('/') || it.contains(File.separatorChar)
                }
            } catch (e: Exception) {
                null
            }

            if (extension.isNullOrEmpty()) {
                extension = "jpg"
            }

            return ".$extension"
        }

        /**
         * The file name is "IMG_" plus a millisecond timestamp plus the extension. A null
         * directory means DCIM/Camera in public storage, which is created first if it is missing.
         * An IOException is printed and turned into null.
         */
        private fun createImageFile(directory: File? = null, extension: String? = null): File? {
            try {
                val ext = extension ?: ".jpg"

                val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date())
                val imageFileName = "IMG_$timeStamp$ext"

                val file = directory
                    ?: File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")

                if (!file.exists()) {
                    file.mkdirs()
                }

                val imageFile = File(file, imageFileName)
                imageFile.createNewFile()
                return imageFile
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
