/*
 * Builds a ZaltaFenViewModel from five scope lookups. The first four resolve by parameter type,
 * and the last resolves under UNREAD_TICKETS_QUALIFIER, which appModule binds to
 * AppDependencies.events.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import zaltafen.ZaltaFenViewModel
import org.koin.core.scope.Scope

object ZaltaFenViewModelFactory : Function2<Scope, ParametersHolder, ZaltaFenViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ZaltaFenViewModel {
        return ZaltaFenViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(qualifier = AppDependencies.UNREAD_TICKETS_QUALIFIER),
        )
    }
}
