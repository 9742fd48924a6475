package app.analytics

import app.analytics2.AnalyticsTracker

object AnalyticsToolsFactory : Function2<hh.i_2, eh.a_2, AnalyticsTools> {
    override fun invoke(scope: hh.i_2, params: eh.a_2): AnalyticsTools {
        // This must use toolsQualifier, the same qualifier AnalyticsModule registers the list
        // under.
        val list: List<AnalyticsTracker> = scope.a(null, List::class, AnalyticsModule.toolsQualifier)
        return AnalyticsTools(list)
    }
}
