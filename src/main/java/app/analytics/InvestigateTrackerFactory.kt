/*
 * Each resolution gives a new InvestigateTracker with all user fields null and its own
 * AnalyticsTools.
 */
package app.analytics

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InvestigateTrackerFactory : Function2<Scope, ParametersHolder, InvestigateTracker> {
    override fun invoke(scope: Scope, params: ParametersHolder): InvestigateTracker {
        return InvestigateTracker(scope.get(AnalyticsTools::class, null))
    }
}
