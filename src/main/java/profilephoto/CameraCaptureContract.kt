/*
 * Activity-result contract that asks a camera app to save a photo into a new temporary JPEG file
 * and returns that file's content URI as a string. The URI is kept in photoUri between
 * createIntent and parseResult, so one instance serves one capture at a time.
 */
package profilephoto

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import java.io.File

class CameraCaptureContract(
    val activity: Activity,
    val applicationId: String
) : ActivityResultContract<String, String?>() {

    // Set when the capture intent is created, read back when the result arrives
    var photoUri: Uri? = null

    /**
     * input becomes the temp-file prefix, so it needs at least three characters or createTempFile
     * throws. The file is shared under the "<applicationId>.fileprovider" authority.
     */
    override fun createIntent(context: Context, input: String): Intent {
        val activityContext = activity.applicationContext

        val photoFile = File.createTempFile(
            input, ".jpg",
            activityContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
        photoUri =
            FileProvider.getUriForFile(activityContext, "${applicationId}.fileprovider", photoFile)

        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
    }

    /**
     * The result intent is not read because the camera writes to the EXTRA_OUTPUT URI. Any code
     * other than OK, such as a cancel, yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? {

        return if (resultCode == Activity.RESULT_OK) photoUri?.toString() else null
    }

    /**
     * Returning null means there is never a ready result, so every launch opens the camera.
     */
    override fun getSynchronousResult(
        context: Context,
        input: String
    ): ActivityResultContract.SynchronousResult<String?>? {
        return null
    }
}
