/*
 * Creates a SupportPresenter wrapping a new SupportDataSource on each call and does not use the
 * Koin scope; params are ignored as well.
 */
package app.di

import com.dalmefen.feature.settings.screen.support.SupportPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.support.SupportDataSource

object SupportFactory : Function2<Scope, ParametersHolder, SupportPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): SupportPresenter = SupportPresenter(SupportDataSource())
}
