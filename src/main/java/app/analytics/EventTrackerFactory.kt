/*
 * Builds a new EventTracker on each resolution around a freshly resolved, unqualified
 * AnalyticsTools.
 */
package app.analytics

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EventTrackerFactory : Function2<Scope, ParametersHolder, EventTracker> {
    override fun invoke(scope: Scope, params: ParametersHolder): EventTracker {
        return EventTracker(scope.get(AnalyticsTools::class, null))
    }
}
