package app.di2

import app.data.mapper.EmptyResponseMapper as GenericMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * GenericMapper needs nothing injected; scope and parameters go unused here.
 */
internal val settingsServiceDefinition : Function2<Scope, ParametersHolder, GenericMapper> = {
        scope, _ -> GenericMapper()
}
