/*
 * Lifecycle callbacks that restyle Zendesk support activities as they are created, applying the
 * app's Zendesk theme and hiding the system bars. Every other lifecycle event is ignored.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalmefen.R
import app.ui.util.hideSystemBars

class ZendeskThemeCallbacks : Application.ActivityLifecycleCallbacks {

    // Applies the app's Zendesk style to the Zendesk support screens
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Either check is enough: a package name prefix, or an exact class name from
        // zendeskActivities.
        if (
            activity.componentName.packageName.startsWith("zendesk.support")
            || zendeskActivities.any { activity.componentName.className == it }
        ) {
            activity.applyReplayZendeskStyle()
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    private fun Activity.applyReplayZendeskStyle() {
        // force = true lets this style's attributes override values the activity theme already
        // set.
        theme.applyStyle(R.style.DalmeFen_Zendesk, true)
        hideSystemBars()
    }

    companion object {
        /**
         * Full class names compared by exact equality, so subclasses or renamed classes do not
         * match.
         */
        private val zendeskActivities = listOf(
            "zendesk.support.guide.HelpCenterActivity",
            "zendesk.support.requestlist.RequestListActivity",
            "zendesk.support.request.RequestActivity",
            "zendesk.support.guide.ViewArticleActivity"
        )
    }
}
