/*
 * Koin definition building TicketsUpdateState with its ticketsUpdateStoreManager resolved by type
 * from the scope.
 */
package app.di2

import app.usecase.TicketsUpdateState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ticketsUpdateStateDefinition : Function2<Scope, ParametersHolder, TicketsUpdateState> = {
        scope, _ -> TicketsUpdateState(
    ticketsUpdateStoreManager = scope.get(),
)
}
