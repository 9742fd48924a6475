/*
 * Assembles an AccountHandler from four Koin scope lookups and ignores params; only the first uses
 * AppModule.sessionQualifier, and the rest resolve by parameter type.
 */
package app.di

import account.AccountHandler
import app.di2.AppModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountHandlerFactory : Function2<Scope, ParametersHolder, AccountHandler> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountHandler {
        return AccountHandler(
            scope.get(qualifier = AppModule.sessionQualifier),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
