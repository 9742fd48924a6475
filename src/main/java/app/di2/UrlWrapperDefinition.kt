/*
 * Koin definition that makes a new UrlWrapper per call, using neither lambda argument.
 */
package app.di2

import app.usecase.UrlWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface UrlWrapperDefinition : (Scope, ParametersHolder) -> UrlWrapper

val urlWrapperDefinition = UrlWrapperDefinition { _, _ ->
    UrlWrapper()
}
