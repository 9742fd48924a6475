package common

import linking.DeepLinkHandler
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.regex.Pattern

/**
 * Short links (https://cardroom.example/s/<code>) stand for a longer link: the server answers
 * them with a redirect whose Location is the link to route.
 */
object ShortLinks {
    val PATTERN: Pattern = Pattern.compile("https?://(www\\.)?cardroom\\.example/s/[A-Za-z0-9_-]+")

    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Resolves the short link off the main thread and hands the full link to handler on the
     * main thread; a link that does not resolve is dropped.
     */
    class ResolveTask(private val handler: DeepLinkHandler) {
        fun execute(shortLink: String) {
            executor.execute {
                val resolved = runCatching {
                    val connection = URL(shortLink).openConnection() as HttpURLConnection
                    connection.instanceFollowRedirects = false
                    try {
                        connection.getHeaderField("Location")
                    } finally {
                        connection.disconnect()
                    }
                }.getOrNull()
                if (resolved != null) DeepLinkInitializer.mainHandler.post { handler.handle(resolved) }
            }
        }
    }
}
