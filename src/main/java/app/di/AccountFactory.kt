/*
 * Builds a new AccountScreenRenderer with no arguments on each call, ignoring both the Koin scope
 * and the passed parameters.
 */
package app.di

import com.dalmefen.feature.settings.screen.account.AccountScreenRenderer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountFactory : Function2<Scope, ParametersHolder, AccountScreenRenderer> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountScreenRenderer = AccountScreenRenderer()
}
