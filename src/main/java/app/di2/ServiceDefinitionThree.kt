package app.di2

import app.usecase.RepositoryHolder as RepositoryHolder3
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory shape; only the scope is used, parameters ignored.
 */
fun interface ServiceDefinitionThree : (Scope, ParametersHolder) -> RepositoryHolder3

/**
 * The repo argument is resolved from the scope on every call.
 */
val serviceDefinitionThree = ServiceDefinitionThree { scope, _ ->
    RepositoryHolder3(repository = scope.get())
}
