/*
 * Runs MainActivity through Robolectric's full lifecycle and lets the main looper work through
 * three seconds of posted tasks. It then collects the visible text and draws the decor view into a
 * PNG.
 */
package com.dalmefen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalmefen.mainscreen.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.gameserver.GameServer

/**
 * Starts the app as Android does, with the game-server stand-in running: prints the texts on the
 * screen and writes target/start.png. Run by the README's start command, not by `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        GameServer.start()
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        // The main looper is paused, so idleFor moves its clock forward and runs every message and
        // delayed post that falls due within three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // A view that is not shown is skipped along with all its children, because isShown is
        // false when the view or any ancestor is not visible. Only TextViews give text, in child
        // order.
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        println(texts(root).filter { it.isNotBlank() }.joinToString("\n", "Screen texts:\n"))
        // The Config qualifiers give a 360 by 640 dp screen, and xhdpi doubles that, so the bitmap
        // is 720 by 1280 pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect. The target directory must already
        // exist, or opening the stream throws.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }
}
