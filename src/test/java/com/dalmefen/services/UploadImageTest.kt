/*
 * Writes a 200 by 120 PNG to the app's cache and uploads it through UploadImageUseCase with a
 * Filestack client. The test then checks that the answer is a resize URL of 100 by 60, which is
 * half of each side.
 */
package com.dalmefen.services

import android.graphics.Bitmap
import app.usecase.UploadImageRequest
import app.usecase.UploadImageUseCase
import app.usecase.UrlWrapper
import com.filestack.Client
import com.filestack.Config
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UploadImageTest {

    @Test
    fun uploadAnswersAResizeUrlAtHalfTheImageSize() = runBlocking {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.png")
        file.outputStream().use { Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val result = UploadImageUseCase(Client(Config("key")), UrlWrapper())
            .execute(UploadImageRequest("key", file.path)) as UploadImageUseCase.UploadImageResult.Success

        // The response is passed as the assertion message, so a failing run shows the URL it
        // received.
        assertTrue(result.response, result.response.startsWith("https://cdn.filestackcontent.com/resize=width:100,height:60/"))
    }
}
