package common

import android.os.Handler
import android.os.Looper

/**
 * Prepares what the link classes need before the first link: the main-thread handler that
 * resolved short links are routed on.
 */
object DeepLinkInitializer {
    lateinit var mainHandler: Handler
        private set

    fun ensureInitialized() {
        if (!::mainHandler.isInitialized) mainHandler = Handler(Looper.getMainLooper())
    }
}
