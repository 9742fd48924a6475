/*
 * Resolves the singleton tracker list by List::class and toolsQualifier and wraps it in a new
 * AnalyticsTools on each call.
 */
package app.analytics

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.analytics2.AnalyticsTracker

object AnalyticsToolsFactory : Function2<Scope, ParametersHolder, AnalyticsTools> {
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsTools {
        val list: List<AnalyticsTracker> = scope.get(List::class, AnalyticsModule.toolsQualifier)
        return AnalyticsTools(list)
    }
}
