package app.di2

import app.data.mapper.EmptyResponseMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * EmptyResponseMapper needs nothing injected; scope and parameters go unused here.
 */
internal val settingsServiceDefinition : Function2<Scope, ParametersHolder, EmptyResponseMapper> = {
        scope, _ -> EmptyResponseMapper()
}
