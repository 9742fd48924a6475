/*
 * Routes analytics events to an Amplitude client under the base target, converting property maps
 * to JSON and clearing user properties on clear().
 */
package app.analytics2

import app.analytics.AnalyticsTarget
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import app.core.BuildType
import org.json.JSONObject

class AmplitudeTracker(
    private val amplitudeClient: AmplitudeClient,
    private val appBuildType: BuildType
) :
    AnalyticsTracker {
    val amplitude: AmplitudeClient get() = amplitudeClient
    val environment: BuildType get() = appBuildType

    override val tag: AnalyticsTarget
        get() = AnalyticsTarget.BaseTarget

    override fun logEvent(eventType: String, eventProperties: Map<String, String>?) {
        // A null map stays null instead of becoming an empty JSON object.
        val propertiesJson: JSONObject? = eventProperties?.let { JSONObject(it) }

        amplitudeClient.logEvent(eventType, propertiesJson)
    }

    override fun clear() {
        // clearAll unsets every user property Amplitude holds for the current user.
        amplitudeClient.identify(Identify().clearAll())
    }
}
