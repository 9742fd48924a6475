package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.flow.MutableSharedFlow as p_2

object SingleRepositoryFactory : Function2<Scope, ParametersHolder, p_2<Unit>> {
    /**
     * Always hands back AppDependencies.events; no new flow is built here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): p_2<Unit> = AppDependencies.events
}
