package app.analytics

import app.analytics2.AmplitudeTracker
import app.analytics2.AnalyticsTracker
import app.analytics2.AppsFlyerTracker
import app.analytics2.FirebaseTracker
import app.core.Environment2
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Builds the tracker list. Events go to trackers in this list order, because AnalyticsTools keeps
 * list order when filtering.
 */
object AnalyticsListFactory : Function2<hh.i_2, eh.a_2, List<AnalyticsTracker>> {
    override fun invoke(scope: hh.i_2, params: eh.a_2): List<AnalyticsTracker> {
        val firebaseAnalytics: FirebaseAnalytics = scope.a(null, FirebaseAnalytics::class, null)
        val amplitudeClient: d3.f_2 = scope.a(null, d3.f_2::class, null)
        // Environment2 is requested with the APP_BUILD_TYPE qualifier, not unqualified, and is
        // passed only to AmplitudeTracker.
        val environment: Environment2 =
            scope.a(null, Environment2::class, kotlin.jvm.internal.d0.s0("APP_BUILD_TYPE"))
        val appsFlyerLib: AppsFlyerLib = scope.a(null, AppsFlyerLib::class, null)
        val application = oc.b_2.t0(scope)
        return listOf(
            FirebaseTracker(firebaseAnalytics),
            AmplitudeTracker(amplitudeClient, environment),
            AppsFlyerTracker(appsFlyerLib, application)
        )
    }
}
