/*
 * Koin definition for RepositoryHolder, SAM-converted to the fun interface, resolving its
 * repository by type from the scope.
 */
package app.di2

import app.usecase.RepositoryHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface RepositoryHolderDefinition : (Scope, ParametersHolder) -> RepositoryHolder

val repositoryHolderDefinition = RepositoryHolderDefinition { scope, _ ->
    RepositoryHolder(repository = scope.get())
}
