/*
 * Builds an AnalyticsContext from three things: the Activity passed in the resolution parameters,
 * the singleton tracker list under toolsQualifier, and the Koin Android application.
 */
package app.analytics

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

import android.app.Activity
import app.analytics2.AnalyticsTracker

object AnalyticsContextFactory : Function2<Scope, ParametersHolder, AnalyticsContext> {
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsContext {
      // params.get() picks the Activity by type, so whoever resolves AnalyticsContext must pass an
      // Activity as a parameter.
      val activity: Activity = params.get()
        val analytics: List<AnalyticsTracker> = scope.get(List::class, AnalyticsModule.toolsQualifier)
        return AnalyticsContext(analytics, activity, scope.androidApplication())
    }
}
