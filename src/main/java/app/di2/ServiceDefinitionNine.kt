package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface ServiceDefinitionNine : (Scope, ParametersHolder) -> Session

/**
 * All nine arguments are resolved from the scope; if any has no definition, Koin throws when
 * Session is created.
 */
val serviceDefinitionNine = ServiceDefinitionNine { scope, _ ->
    Session(
        accessTokenStoreProvider = scope.get(),
        accessTokenStoreHolder = scope.get(),
        appStoreManagers = scope.get(),
        localUserReader = scope.get(),
        getUserUseCase = scope.get(),
        userStore = scope.get(),
        guestLinkedStoreHolder = scope.get(),
        zendeskClient = scope.get(),
        iterableSetup = scope.get()
    )
}
