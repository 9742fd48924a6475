/*
 * Builds an AccountViewModel from five scope lookups and ignores params.
 */
package app.di

import com.dalmefen.feature.settings.screen.account.AccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountViewModelFactory : Function2<Scope, ParametersHolder, AccountViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountViewModel {
        // The first argument is resolved under UNREAD_TICKETS_QUALIFIER, the key appModule binds
        // to AppDependencies.events, and the other four resolve unqualified by type.
        return AccountViewModel(
            scope.get(AppDependencies.UNREAD_TICKETS_QUALIFIER),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
