package app.analytics

/**
 * Each call creates a new EventTracker around the AnalyticsTools from this scope.
 */
object EventTrackerFactory : Function2<hh.i_2, eh.a_2, EventTracker> {
    override fun invoke(scope: hh.i_2, params: eh.a_2): EventTracker {
        return EventTracker(scope.a(null, AnalyticsTools::class, null))
    }
}
