/*
 * Koin definition for FirstAppOpenStoreHolder; the lambda is SAM-converted to the fun interface
 * and resolves firstAppOpenStoreManager by type from the scope.
 */
package app.di2

import app.usecase.FirstAppOpenStoreHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface FirstAppOpenStoreHolderDefinition : (Scope, ParametersHolder) -> FirstAppOpenStoreHolder

val firstAppOpenStoreHolderDefinition = FirstAppOpenStoreHolderDefinition { scope, _ ->
    FirstAppOpenStoreHolder(firstAppOpenStoreManager = scope.get())
}
