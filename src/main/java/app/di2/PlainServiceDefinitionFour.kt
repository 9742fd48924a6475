package app.di2

import app.data.mapper.VoidResponseMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory shape; neither scope nor parameters are read.
 */
fun interface PlainServiceDefinitionFour : (Scope, ParametersHolder) -> VoidResponseMapper

/**
 * Creates a new mapper with no dependencies on each call.
 */
val plainServiceDefinitionFour = PlainServiceDefinitionFour { _, _ ->
    VoidResponseMapper()
}
