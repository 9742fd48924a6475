/*
 * Koin definition building a GuestLinkedStoreHolder from whatever the scope resolves for
 * guestLinkedStoreManager; parameters go unused.
 */
package app.di2

import app.usecase.GuestLinkedStoreHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val notificationServiceDefinition : Function2<Scope, ParametersHolder, GuestLinkedStoreHolder> = {
        scope, _ -> GuestLinkedStoreHolder(
    guestLinkedStoreManager = scope.get(),
)
}
