/*
 * Sends events to the shared trackers, choosing them by tag. Each track method filters the list
 * first, then calls logEvent on every kept tracker in list order. The mapped forms compute the
 * event name, and optionally the params, per tracker from its tag.
 */
package app.analytics

import app.analytics2.AnalyticsTracker

class AnalyticsTools(val analytics: List<AnalyticsTracker>) {

    fun track(
        eventType: String,
        map: Map<String, String>?,
        vararg targets: AnalyticsTarget
    ) {
        filter(targets)
            .forEach { it.logEvent(eventType, map) }
    }

    /** The other names callers give [track]. */
    fun trackCustom(eventType: String, map: Map<String, String>?, vararg targets: AnalyticsTarget) =
        track(eventType, map, *targets)

    fun trackEvent(eventType: String, map: Map<String, String>?, vararg targets: AnalyticsTarget) =
        track(eventType, map, *targets)

    fun logEvent(eventType: String, map: Map<String, String>?, vararg targets: AnalyticsTarget) =
        track(eventType, map, *targets)

    /**
     * The name function runs once per kept tracker, so trackers with different tags can get
     * different names for the same call.
     */
    fun trackMapped(
        eventType: (target: AnalyticsTarget) -> String,
        map: Map<String, String>?,
        vararg targets: AnalyticsTarget,
    ) {
        filter(targets)
            .forEach { it.logEvent(eventType(it.tag), map) }
    }

    fun trackWithParams(
        eventType: (target: AnalyticsTarget) -> String,
        params: (target: AnalyticsTarget) -> Map<String, String>?,
        vararg targets: AnalyticsTarget,
    ) {
        filter(targets)
            .forEach { it.logEvent(eventType(it.tag), params(it.tag)) }
    }


    /**
     * With no targets, every tracker is kept; otherwise a tracker is kept when its tag is among
     * the targets. Example: passing FirebaseTarget twice still calls each Firebase-tagged tracker
     * once, since the loop walks the list, not the targets.
     */
    private fun filter(targets: Array<out AnalyticsTarget>): List<AnalyticsTracker> {
        return analytics.filter {
            targets.isEmpty() || it.tag in targets
        }
    }

}
