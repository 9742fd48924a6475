package app.core

import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as i_2
import org.koin.android.ext.koin.androidContext

object PreferencesProvider : (i_2, a_2) -> LocaleProvider {
    /**
     * Builds a new LocaleProvider on every call; p2 is never read.
     */
    override fun invoke(
        p1: i_2,
        p2: a_2
    ) = LocaleProvider(p1.androidContext())
}
