package app.di

import account.PaymentsHandler
import app.di2.AppModule
import eh.ParametersHolder
import hh.Scope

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
