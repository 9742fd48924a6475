package app.di

import com.dalmefen.feature.settings.screen.upgrade.UpgradeViewModel
import eh.ParametersHolder
import hh.Scope

object UpgradeViewModelFactory : Function2<Scope, ParametersHolder, UpgradeViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpgradeViewModel {
        // Built with no dependencies; scope and params are ignored.
        return UpgradeViewModel()
    }
}
