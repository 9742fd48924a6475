/*
 * Creates the tracker list that AnalyticsModule registers as a singleton. It resolves the
 * Firebase, Amplitude and AppsFlyer clients and the build type from Koin, then wraps each client
 * in its tracker.
 */
package app.analytics

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import com.amplitude.api.AmplitudeClient

import app.analytics2.AmplitudeTracker
import app.analytics2.AnalyticsTracker
import app.analytics2.AppsFlyerTracker
import app.analytics2.FirebaseTracker
import app.core.BuildType
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsListFactory : Function2<Scope, ParametersHolder, List<AnalyticsTracker>> {
    override fun invoke(scope: Scope, params: ParametersHolder): List<AnalyticsTracker> {
        val firebaseAnalytics: FirebaseAnalytics = scope.get(FirebaseAnalytics::class, null)
        // Resolved with no qualifier, so this comes from the AmplitudeClient registration in
        // AnalyticsModule.
        val amplitudeClient: AmplitudeClient = scope.get(AmplitudeClient::class, null)
        // BuildType is requested with the APP_BUILD_TYPE qualifier, not unqualified, and is
        // passed only to AmplitudeTracker.
        val environment: BuildType =
            scope.get(BuildType::class, named("APP_BUILD_TYPE"))
        val appsFlyerLib: AppsFlyerLib = scope.get(AppsFlyerLib::class, null)
        val application = scope.androidApplication()
        // The order is fixed as Firebase, Amplitude, AppsFlyer. AnalyticsTools filters without
        // reordering, so each event reaches the trackers in this sequence.
        return listOf(
            FirebaseTracker(firebaseAnalytics),
            AmplitudeTracker(amplitudeClient, environment),
            AppsFlyerTracker(appsFlyerLib, application)
        )
    }
}
