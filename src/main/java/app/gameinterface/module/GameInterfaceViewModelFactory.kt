/*
 * Koin definition function for the view model that ignores both the scope and the passed
 * parameters and constructs a plain GameInterfaceViewModel each time.
 */
package app.gameinterface.module

import com.dalmefen.feature.gameinterface.screen.GameInterfaceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameInterfaceViewModelFactory : Function2<Scope, ParametersHolder, GameInterfaceViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GameInterfaceViewModel = GameInterfaceViewModel()
}
