package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseAnalyticsFactory : Function2<hh.i_2, eh.a_2, FirebaseAnalytics> {
    override fun invoke(scope: hh.i_2, params: eh.a_2): FirebaseAnalytics {
        // FirebaseAnalytics.getInstance returns one shared process-wide instance, so every call
        // returns the same object.
        return FirebaseAnalytics.getInstance(oc.b_2.u0(scope))
    }
}
