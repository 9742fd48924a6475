package app.analytics

import android.app.Activity
import app.analytics2.AnalyticsTracker

object AnalyticsContextFactory : Function2<hh.i_2, eh.a_2, AnalyticsContext> {
    override fun invoke(scope: hh.i_2, params: eh.a_2): AnalyticsContext {
      // The activity comes from the call's parameters, not the scope, so callers must pass one.
      val activity: Activity = params.a(Activity::class)
        val analytics: List<AnalyticsTracker> = scope.a(null, List::class, AnalyticsModule.toolsQualifier)
        return AnalyticsContext(analytics, activity, oc.b_2.t0(scope))
    }
}
