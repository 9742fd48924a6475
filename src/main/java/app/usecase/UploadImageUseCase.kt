package app.usecase

import android.graphics.BitmapFactory
import java.io.FileInputStream
import java.io.IOException
import java.util.NoSuchElementException

class UploadImageUseCase(private val filestackClient: l4.a_2, private val urlWrapper: UrlWrapper) {
    sealed class UploadImageResult {
        data class Success(val response: String) : UploadImageResult()
        object Unchanged : UploadImageResult()
    }

    suspend fun execute(uploadImageRequest: UploadImageRequest) : UploadImageResult {
        val filePath = uploadImageRequest.filePath
        val newFSResult: jc.b_2<l4.e<l4.c_2>> = try {
            val newFile = m4.r_2.a(filePath)
            filestackClient.a(FileInputStream(newFile),
                newFile.length().toInt(),
                l4.f_2.a_2().also {
                    it.d = newFile.name
                }.a())
        } catch(e: IOException) {
            // The IOException is not thrown here. It becomes a result of the same type, so the
            // wait below still runs.
            qc.e(oc.a_2.b_2(e))
        }

        // block until the upload emits its last value
        val blockingObs = tc.b_2<l4.e<l4.c_2>>()
        newFSResult.c(blockingObs)

        if(blockingObs.count != 0L) {
            try {
                blockingObs.await()
            } catch (e: InterruptedException) {
                // Swap the stored subscription for the cancelled marker before cancelling it, then
                // rethrow the interrupt.
                val subscription = blockingObs.f
                blockingObs.f = uc.g_2.CANCELLED
                subscription?.cancel()
                throw vc.b_2.a(e)
            }
        }

        blockingObs.e?.let {
            throw vc.b_2.a(it)
        }
        // An upload that finishes without emitting a value throws here instead of returning.
        val resultResponse = blockingObs.d ?: throw NoSuchElementException()
        val resultFile = resultResponse.a
        // No resize URL is built for a null e. The caller gets Unchanged.
        if(resultFile.e == null) {
            return UploadImageResult.Unchanged
        }
        val options = BitmapFactory.Options().apply {
            // With this flag set, decodeFile only fills outWidth and outHeight. It allocates no
            // pixels and returns null.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(filePath, options)

        // resize to half of the original bounds
        val resizeResult = o4.a_2.a_3().a
            .apply {
                // Integer division truncates, e.g. 1001x600 gives 500x300. If decoding failed,
                // outWidth and outHeight are -1, which halves to 0.
                a(options.outWidth / 2, "width")
                a(options.outHeight / 2, "height")
            }

        val task: n4.c_2 = n4.a_2(
            resultFile.d,
            resultFile.e,
            false)
        val tasks = task.d
        tasks.add(resizeResult)
        val augencyString = tasks.joinToString("/")
        val resultUrl = task
            .let { newTask ->
                if(newTask.c)
                    m4.c_2.a()
                        .a(newTask.a.d, augencyString, newTask.b)
                else
                    m4.c_2.a()
                        .b(augencyString, newTask.b)
            }
            .request()
            .url()
            .toString()
            .replace("%2F", "/")
        return (UploadImageResult.Success(resultUrl))
    }
}
