package app.analytics

/**
 * Each call creates a new instance, so user fields set on one instance are not seen by another.
 */
object InvestigateTrackerFactory : Function2<hh.i_2, eh.a_2, InvestigateTracker> {
    override fun invoke(scope: hh.i_2, params: eh.a_2): InvestigateTracker {
        return InvestigateTracker(scope.a(null, AnalyticsTools::class, null))
    }
}
