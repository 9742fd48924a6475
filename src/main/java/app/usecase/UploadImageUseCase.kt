/*
 * Uploads a local image file through a Filestack client, then builds a CDN URL that serves the
 * stored file resized to half its original width and height. execute blocks its thread until the
 * upload's last progress value, then reads the image size from the local file and appends a resize
 * step to the transform's tasks. The joined task path and file handle are turned into a request
 * whose URL is returned.
 */
package app.usecase

import android.graphics.BitmapFactory
import com.filestack.Client
import com.filestack.FileLink
import com.filestack.Progress
import com.filestack.StorageOptions
import com.filestack.internal.Networking
import com.filestack.internal.Util
import com.filestack.transforms.ImageTransform
import com.filestack.transforms.Transform
import com.filestack.transforms.tasks.ResizeTask
import io.reactivex.Flowable
import java.io.FileInputStream
import java.io.IOException

class UploadImageUseCase(private val filestackClient: Client, private val urlWrapper: UrlWrapper) {
    sealed class UploadImageResult {
        data class Success(val response: String) : UploadImageResult()
        object Unchanged : UploadImageResult()
    }

    suspend fun execute(uploadImageRequest: UploadImageRequest) : UploadImageResult {
        val filePath = uploadImageRequest.filePath
        val newFSResult: Flowable<Progress<FileLink>> = try {
            val newFile = Util.createReadFile(filePath)
            filestackClient.uploadAsync(FileInputStream(newFile),
                newFile.length().toInt(),
                StorageOptions.Builder().also {
                    it.filename(newFile.name)
                }.build())
        } catch(e: IOException) {
            // A read failure becomes an error Flowable, so the failure surfaces from blockingLast
            // below rather than returning early here.
            Flowable.error(e)
        }

        // block until the upload emits its last value; an upload that finishes without emitting a
        // value throws NoSuchElementException instead of returning.
        val resultResponse = newFSResult.blockingLast()
        val resultFile = resultResponse.data
        // No resize URL is built for a null handle. The caller gets Unchanged.
        if(resultFile.handle == null) {
            return UploadImageResult.Unchanged
        }
        val options = BitmapFactory.Options().apply {
            // Only the bounds are decoded, so outWidth and outHeight are filled without loading
            // pixels; if decoding fails they stay at -1.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(filePath, options)

        // resize to half of the original bounds
        val resizeResult = ResizeTask.Builder()
            .apply {
                // For example, a 1200x800 image gives 600x400; integer division drops remainders,
                // so a width of 1001 gives 500.
                width(options.outWidth / 2)
                height(options.outHeight / 2)
            }.build()

        val task: Transform = ImageTransform(
            resultFile.config,
            resultFile.handle,
            false)
        val tasks = task.tasks
        tasks.add(resizeResult)
        // Tasks are joined with slashes into one path value; the replace at the end turns the
        // encoded %2F back into slashes.
        val tasksPath = tasks.joinToString("/")
        // request() only builds the HTTP request, nothing is sent; the external form also passes
        // the config's API key.
        val resultUrl = task
            .let { newTask ->
                if(newTask.isExternal)
                    Networking.getCdnService()
                        .transformExt(newTask.config.apiKey, tasksPath, newTask.source!!)
                else
                    Networking.getCdnService()
                        .transform(tasksPath, newTask.source!!)
            }
            .request()
            .url
            .toString()
            .replace("%2F", "/")
        return (UploadImageResult.Success(resultUrl))
    }
}
