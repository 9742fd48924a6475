package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import stats.StatsRenderer
import stats.StatsMapper

object StatsRendererFactory : Function2<Scope, ParametersHolder, StatsRenderer> {
    /**
     * Each StatsRenderer gets a new StatsMapper instead of a scoped one.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): StatsRenderer = StatsRenderer(StatsMapper())
}
