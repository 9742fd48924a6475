package app.di

import com.dalmefen.feature.settings.screen.support.SupportViewModel
import eh.ParametersHolder
import hh.Scope

object SupportViewModelFactory : Function2<Scope, ParametersHolder, SupportViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SupportViewModel {
        // All four arguments resolve by type alone, so none of them uses a qualifier.
        return SupportViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
