/*
 * Names the tracker groups that events can be sent to; a tracker is matched by comparing its tag
 * with these objects.
 */
package app.analytics

sealed interface AnalyticsTarget {
    object BaseTarget : AnalyticsTarget
    object AppsFlyerTarget : AnalyticsTarget
    object FirebaseTarget : AnalyticsTarget

    /** The other names callers give the targets. */
    companion object {
        /**
         * Main and General both return BaseTarget, so they select the same trackers.
         */
        val AppsFlyer: AnalyticsTarget get() = AppsFlyerTarget
        val General: AnalyticsTarget get() = BaseTarget
        val Main: AnalyticsTarget get() = BaseTarget
        val Secondary: AnalyticsTarget get() = FirebaseTarget
    }
}
