package linking

import android.net.Uri
import androidx.navigation.NavController
import common.DeepLinkManager
import common.LinkSource
import logging.ErrorLogger

/**
 * Routes an app link to the screen the navigation graph holds for it.
 */
class DeepLinkHandler {

    fun handle(link: String) {
        route(DeepLinkManager.navigator, Uri.parse(link), LinkSource.SHORT_LINK)
    }

    companion object {
        private val HOSTS = listOf("cardroom.example", "www.cardroom.example")

        /** Links of the app's web host over http or https. */
        fun isSupported(link: String): Boolean {
            val uri = Uri.parse(link)
            return (uri.scheme == "https" || uri.scheme == "http") && uri.host in HOSTS
        }

        /** Opens the destination whose deep link matches uri; a link the graph does not hold is dropped. */
        fun route(navigator: NavController?, uri: Uri, source: LinkSource) {
            if (navigator != null && navigator.graph.hasDeepLink(uri)) {
                navigator.navigate(uri)
            } else {
                ErrorLogger.logError("Unsupported $source $uri")
            }
        }
    }
}
