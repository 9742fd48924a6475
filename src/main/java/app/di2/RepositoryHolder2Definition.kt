package app.di2

import app.usecase.RepositoryHolder2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory shape; only the scope is used, parameters ignored.
 */
fun interface RepositoryHolder2Definition : (Scope, ParametersHolder) -> RepositoryHolder2

/**
 * The repo argument is resolved from the scope on every call.
 */
val repositoryHolder2Definition = RepositoryHolder2Definition { scope, _ ->
    RepositoryHolder2(repository = scope.get())
}
