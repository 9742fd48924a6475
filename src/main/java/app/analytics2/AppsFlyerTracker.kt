/*
 * Sends analytics events to AppsFlyer under its own target, passing the property map unchanged
 * along with the Application context.
 */
package app.analytics2

import app.analytics.AnalyticsTarget
import android.app.Application
import com.appsflyer.AppsFlyerLib

class AppsFlyerTracker(
    private val appsFlyerLib: AppsFlyerLib,
    private val application: Application
) :
    AnalyticsTracker {
    val appsFlyer: AppsFlyerLib get() = appsFlyerLib

    override val tag: AnalyticsTarget
        get() = AnalyticsTarget.AppsFlyerTarget

    override fun logEvent(eventType: String, eventProperties: Map<String, String>?) {
        appsFlyerLib.logEvent(application, eventType, eventProperties)
    }

    override fun clear() {
        // Clearing switches on AppsFlyer's user anonymization rather than removing stored
        // properties.
        appsFlyerLib.anonymizeUser(true)
    }
}
