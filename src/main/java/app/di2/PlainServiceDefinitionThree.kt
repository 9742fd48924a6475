package app.di2

import app.data.mapper.LoginWithGoogleDataMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory shape; neither scope nor parameters are read.
 */
fun interface PlainServiceDefinitionThree : (Scope, ParametersHolder) -> LoginWithGoogleDataMapper

/**
 * Creates a new mapper with no dependencies on each call.
 */
val plainServiceDefinitionThree = PlainServiceDefinitionThree { _, _ ->
    LoginWithGoogleDataMapper()
}
