/*
 * Builds a StatsViewModel whose only constructor argument is resolved from the Koin scope under
 * AppModule.sessionQualifier; params are ignored.
 */
package app.di

import app.di2.AppModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import stats.StatsViewModel

object StatsViewModelFactory : Function2<Scope, ParametersHolder, StatsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): StatsViewModel {
        return StatsViewModel(
            scope.get(qualifier = AppModule.sessionQualifier),
        )
    }
}
