/*
 * Koin definition for Session, the alias of SessionManager: all nine constructor arguments, from
 * the access data and user use cases to zendeskClient and messagingInitializer, are resolved by
 * type from the scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface SessionDefinition : (Scope, ParametersHolder) -> Session

val sessionDefinition = SessionDefinition { scope, _ ->
    Session(
        getAccessDataUseCase = scope.get(),
        saveAccessTokenUseCase = scope.get(),
        clearSessionUseCase = scope.get(),
        getLocalUserUseCase = scope.get(),
        getUserUseCase = scope.get(),
        saveLocalUserUseCase = scope.get(),
        getGuestLinkedUseCase = scope.get(),
        zendeskClient = scope.get(),
        messagingInitializer = scope.get()
    )
}
