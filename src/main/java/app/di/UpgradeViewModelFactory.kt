/*
 * Constructs an UpgradeViewModel with no arguments each time, taking nothing from the Koin scope
 * or the supplied parameters.
 */
package app.di

import com.dalmefen.feature.settings.screen.upgrade.UpgradeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UpgradeViewModelFactory : Function2<Scope, ParametersHolder, UpgradeViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpgradeViewModel {
        return UpgradeViewModel()
    }
}
