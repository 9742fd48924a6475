/*
 * Returns the one AppDependencies.events flow on every call rather than creating a new one, so all
 * consumers share it.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.flow.MutableSharedFlow

object UnreadTicketsFlowFactory : Function2<Scope, ParametersHolder, MutableSharedFlow<Boolean>> {
    override fun invoke(scope: Scope, params: ParametersHolder): MutableSharedFlow<Boolean> = AppDependencies.events
}
