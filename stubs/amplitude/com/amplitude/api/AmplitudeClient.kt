// Stand-in for the Amplitude Android SDK (not served by the registry): a client that sends
// nothing anywhere and records what it is given, for a run or a test to read.
package com.amplitude.api

import android.app.Application
import android.content.Context
import org.json.JSONObject

class AmplitudeClient(val instanceName: String) {
    class Event(val eventType: String, val eventProperties: JSONObject?, val userId: String?)

    var apiKey: String? = null
        private set
    var userId: String? = null
        private set
    var loggingEnabled = false
        private set
    var sessionEventsTracked = false
        private set
    var foregroundTracked = false
        private set

    /** Events logged so far, oldest first. */
    val events = mutableListOf<Event>()

    /** User properties as the Identify operations left them. */
    val userProperties = JSONObject()

    fun initialize(context: Context, apiKey: String): AmplitudeClient = apply { this.apiKey = apiKey }

    fun enableForegroundTracking(app: Application): AmplitudeClient = apply { foregroundTracked = true }

    fun enableLogging(enable: Boolean): AmplitudeClient = apply { loggingEnabled = enable }

    fun trackSessionEvents(trackingSessionEvents: Boolean): AmplitudeClient =
        apply { sessionEventsTracked = trackingSessionEvents }

    fun setUserId(userId: String?): AmplitudeClient = apply { this.userId = userId }

    @Synchronized
    fun logEvent(eventType: String, eventProperties: JSONObject?) {
        events.add(Event(eventType, eventProperties, userId))
    }

    @Synchronized
    fun identify(identify: Identify) {
        identify.applyTo(userProperties)
    }
}
