/*
 * Returns the AmplitudeClient kept in Amplitude.instances, creating and storing one on first use.
 * It holds the Amplitude class lock so concurrent callers end with one client.
 */
package app.analytics

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Amplitude
import com.amplitude.api.Utils

object TrackerCacheFactory : Function2<Scope, ParametersHolder, AmplitudeClient> {
    override fun invoke(scope: Scope, params: ParametersHolder): AmplitudeClient {

        // one shared client per instance name, created on first use
        synchronized(Amplitude::class.java) {
            // The name is normalized from null, so every call uses the same key and gets the same
            // client.
            val key = Utils.normalizeInstanceName(null)

            return Amplitude.instances.getOrPut(key) {
                AmplitudeClient(key)
            }
        }
    }
}
