/*
 * Bundles an Activity, the Application and the tracker list; trackers is another name for
 * analytics.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import app.analytics2.AnalyticsTracker

class AnalyticsContext(
    val analytics: List<AnalyticsTracker>,
    val activity: Activity,
    val application: Application
) {
    val trackers: List<AnalyticsTracker> get() = analytics
}
