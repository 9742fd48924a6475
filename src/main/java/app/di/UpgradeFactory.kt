/*
 * Returns a new UpgradeView on each call; neither the scope nor params are consulted.
 */
package app.di

import com.dalmefen.feature.settings.screen.upgrade.UpgradeView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UpgradeFactory : Function2<Scope, ParametersHolder, UpgradeView> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpgradeView = UpgradeView()
}
