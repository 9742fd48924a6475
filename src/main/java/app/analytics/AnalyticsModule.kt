package app.analytics

import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsModule {

    /**
     * The list is registered and looked up as raw List::class. This name is what separates it from
     * any other List binding, so every lookup must pass the same qualifier.
     */
    val toolsQualifier: fh.b_2 =
        fh.b_2("ANALYTICS_TOOLS_LIST_QUALIFIER")

    val module = oc.b_2.m1(AnalyticsModuleSetup)
    private object AnalyticsModuleSetup : Function1<dh.a_2, Unit> {
        override fun invoke(it: dh.a_2) {
            val qualifier = gh.c_2.f
            // Only the tracker list uses the Singleton kind and a qualifier. Every other entry
            // below uses Factory and no qualifier.
            val listFactory = android.support.v4.media.b_2.b(
                ah.a_2(
                    qualifier,
                    List::class,
                    toolsQualifier,
                    AnalyticsListFactory,
                    ah.c_2.Singleton,
                    emptyList()
                ),
                it
            )
            // The list entry is passed to it.c only when it.a is set. The registrations below have
            // no such step.
            if (it.a) {
                it.c(listFactory)
            }
            Pair(it, listFactory)

            // AnalyticsTools reads the list through toolsQualifier. EventTracker and
            // InvestigateTracker reach the list only through AnalyticsTools.
            val toolsFactory = android.support.v4.media.a_2.d(
                ah.a_2(
                    qualifier,
                    AnalyticsTools::class,
                    null,
                    AnalyticsToolsFactory,
                    ah.c_2.Factory,
                    emptyList()
                ),
                it
            )
            Pair(it, toolsFactory)

            val eventTrackerFactory = android.support.v4.media.a_2.d(
                ah.a_2(
                    qualifier,
                    EventTracker::class,
                    null,
                    EventTrackerFactory,
                    ah.c_2.Factory,
                    emptyList()
                ),
                it
            )
            Pair(it, eventTrackerFactory)

            val investigateTrackerFactory = android.support.v4.media.a_2.d(
                ah.a_2(
                    qualifier,
                    InvestigateTracker::class,
                    null,
                    InvestigateTrackerFactory,
                    ah.c_2.Factory,
                    emptyList()
                ),
                it
            )
            Pair(it, investigateTrackerFactory)
            val contextFactory = android.support.v4.media.a_2.d(
                ah.a_2(
                    qualifier,
                    AnalyticsContext::class,
                    null,
                    AnalyticsContextFactory,
                    ah.c_2.Factory,
                    emptyList()
                ),
                it
            )
            Pair(it, contextFactory)
            // This is registered as Factory, but each call still returns the same shared object
            // from getInstance.
            val firebaseFactory = android.support.v4.media.a_2.d(
                ah.a_2(
                    qualifier,
                    FirebaseAnalytics::class,
                    null,
                    FirebaseAnalyticsFactory,
                    ah.c_2.Factory,
                    emptyList()
                ),
                it
            )
            Pair(it, firebaseFactory)

            // d3.f_2 gets one client per key because of TrackerCacheFactory's lock and getOrPut,
            // not because of this registration kind.
            val amplitudeFactory = android.support.v4.media.a_2.d(
                ah.a_2(
                    qualifier,
                    d3.f_2::class,
                    null,
                    TrackerCacheFactory,
                    ah.c_2.Factory,
                    emptyList()
                ),
                it
            )
            Pair(it, amplitudeFactory)
            val appsFlyerFactory = android.support.v4.media.a_2.d(
                ah.a_2(
                    qualifier,
                    AppsFlyerLib::class,
                    null,
                    AppsFlyerFactory,
                    ah.c_2.Factory,
                    emptyList()
                ),
                it
            )
            Pair(it, appsFlyerFactory)

        }
    }
}
