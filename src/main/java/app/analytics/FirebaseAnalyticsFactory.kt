/*
 * Gets FirebaseAnalytics for the Koin Android context through getInstance on each resolution; the
 * singleton tracker list resolves it when first built.
 */
package app.analytics

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseAnalyticsFactory : Function2<Scope, ParametersHolder, FirebaseAnalytics> {
    override fun invoke(scope: Scope, params: ParametersHolder): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(scope.androidContext())
    }
}
