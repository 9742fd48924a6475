package common

import androidx.navigation.NavController

/**
 * Holds the navigator that routed links are opened with; ActivityListener sets it to the
 * activity's nav controller.
 */
object DeepLinkManager {
    var navigator: NavController? = null
}
