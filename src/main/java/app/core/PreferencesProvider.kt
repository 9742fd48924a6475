/*
 * Koin factory that builds a new LocaleProvider from the Android context Koin was started with.
 */
package app.core

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object PreferencesProvider : (Scope, ParametersHolder) -> LocaleProvider {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = LocaleProvider(p1.androidContext())
}
