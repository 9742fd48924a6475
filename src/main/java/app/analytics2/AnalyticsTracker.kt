/*
 * Common contract each analytics backend implements: a target tag, event logging, and clearing.
 */
package app.analytics2

import app.analytics.AnalyticsTarget

interface AnalyticsTracker {
    val tag: AnalyticsTarget

    fun logEvent(eventType: String, eventProperties: Map<String, String>?)

    fun clear()
}
