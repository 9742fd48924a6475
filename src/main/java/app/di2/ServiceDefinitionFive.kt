package app.di2

import app.usecase.RepositoryHolder2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory shape; only the scope is used, parameters ignored.
 */
fun interface ServiceDefinitionFive : (Scope, ParametersHolder) -> RepositoryHolder2

/**
 * The repo argument is resolved from the scope on every call.
 */
val serviceDefinitionFive = ServiceDefinitionFive { scope, _ ->
    RepositoryHolder2(repository = scope.get())
}
