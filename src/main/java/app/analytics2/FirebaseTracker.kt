/*
 * Forwards events to Firebase Analytics, turning the string property map into a Bundle; clear()
 * does nothing here.
 */
package app.analytics2

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsTarget
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker(
    private val firebaseAnalytics: FirebaseAnalytics
) : AnalyticsTracker {
    override val tag: AnalyticsTarget
        get() = AnalyticsTarget.FirebaseTarget

    override fun logEvent(eventType: String, eventProperties: Map<String, String>?) {
        // Example: a map with "screen" to "home" becomes a one-element pair array, then a Bundle
        // with key screen; null properties give a null bundle.
        val pairs = eventProperties?.map { it.key to it.value }?.toTypedArray()
        val bundle: Bundle? = pairs?.let { bundleOf(*it) }

        firebaseAnalytics.logEvent(eventType, bundle)
    }

    override fun clear() {
    }
}
