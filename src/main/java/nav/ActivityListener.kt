package nav

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import common.DeepLinkManager

/**
 * Registered while the activity is started: links are routed with the nav controller that shows
 * the current destination.
 */
class ActivityListener(private val activity: Activity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        DeepLinkManager.navigator = controller
    }
}
