package app.di

import com.dalmefen.feature.settings.screen.upgrade.UpgradeView
import eh.ParametersHolder
import hh.Scope

object UpgradeFactory : Function2<Scope, ParametersHolder, UpgradeView> {
    /**
     * Needs no dependencies; scope and params are never read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): UpgradeView = UpgradeView()
}
