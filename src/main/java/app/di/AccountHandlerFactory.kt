package app.di

import account.AccountHandler as PaymentsHandler
import app.di2.AppModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentsViewModelFactory : Function2<Scope, ParametersHolder, PaymentsHandler> {
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentsHandler {
        // Only the first argument is qualified; the other three resolve by type alone.
        return PaymentsHandler(
            scope.get(qualifier = AppModule.sessionQualifier),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
