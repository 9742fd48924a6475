/*
 * Builds a SupportViewModel from four unqualified scope lookups, each resolved by the type of the
 * matching constructor parameter; params are ignored.
 */
package app.di

import com.dalmefen.feature.settings.screen.support.SupportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SupportViewModelFactory : Function2<Scope, ParametersHolder, SupportViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SupportViewModel {
        return SupportViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
