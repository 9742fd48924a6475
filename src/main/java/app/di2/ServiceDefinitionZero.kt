package app.di2

import app.usecase.UrlWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory shape; neither scope nor parameters are used here.
 */
fun interface ServiceDefinitionZero : (Scope, ParametersHolder) -> UrlWrapper

/**
 * Each call creates a new UrlWrapper with no dependencies.
 */
val serviceDefZero = ServiceDefinitionZero { _, _ ->
    UrlWrapper()
}
